/*
 * Paged request with start, limit and dateline. dateline is a long in seconds, so it is built from
 * System.currentTimeMillis() / 1000. Passing milliseconds directly would send a value a thousand
 * times too large.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 收藏的作业
 */
public class CollectHomeWorkRequest extends ApiRequest {
    private int start;
    private int limit;
    /**
     * 当前时间，单位秒
     */
    private long dateline;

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

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }
}
