/*
 * Homework-hand-in response whose data is a list of Gid values, stored and returned as the same
 * list reference.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.Gid;

import java.util.List;

/**
 * 交作业
 */
public class HandHomeWorkResponse extends ApiResponse {
    private List<Gid> data;

    public List<Gid> getData() {
        return data;
    }

    public void setData(List<Gid> data) {
        this.data = data;
    }
}
