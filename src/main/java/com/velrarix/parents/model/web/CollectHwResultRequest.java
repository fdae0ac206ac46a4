/*
 * Request carrying only the wid of the homework whose correction result is wanted.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 作业批改结果
 */
public class CollectHwResultRequest extends ApiRequest {
    private String wid;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
