/*
 * Reply wrapper that adds an AppInfo data field to the fields inherited from ApiResponse.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.AppInfo;

/**
 * APP资讯
 */
public class AppInfoResponse extends ApiResponse {
    private AppInfo data;

    public AppInfo getData() {
        return data;
    }

    public void setData(AppInfo data) {
        this.data = data;
    }
}
