/*
 * Polling-homework response holding one PollingResult, stored by setData and returned by getData
 * without copying, and null until set.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.PollingResult;

/**
 * 轮询获取作业
 */
public class PollingHwResponse extends ApiResponse {
    private PollingResult data;

    public PollingResult getData() {
        return data;
    }

    public void setData(PollingResult mData) {
        this.data = mData;
    }
}
