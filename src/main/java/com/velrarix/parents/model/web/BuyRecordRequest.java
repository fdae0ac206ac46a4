/*
 * Paging request with a start offset and a limit. Both are ints defaulting to 0, and objToMap
 * never drops non-null values, so an unset limit is sent as "0".
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 购买记录
 */
public class BuyRecordRequest extends ApiRequest {
    private int start;
    private int limit;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
