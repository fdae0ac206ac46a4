/*
 * Sends one mark string. Under objToMap a null mark produces no mark parameter at all.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 上传推送 clientid
 */
public class CommonOnlyMarkRequest extends ApiRequest {
    private String mark;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
