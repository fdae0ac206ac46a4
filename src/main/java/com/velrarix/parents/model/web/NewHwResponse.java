/*
 * Homework-list response whose data is a single PollingResult, the same payload type
 * PollingHwResponse carries; setData assigns its parameter mData directly.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.PollingResult;

/**
 * 作业列表
 */
public class NewHwResponse extends ApiResponse {
    private PollingResult data;

    public PollingResult getData() {
        return data;
    }

    public void setData(PollingResult mData) {
        this.data = mData;
    }
}
