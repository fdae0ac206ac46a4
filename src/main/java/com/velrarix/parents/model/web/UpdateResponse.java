/*
 * Reply wrapper whose data is an Update describing the offered version.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.Update;

/**
 * 检查更新
 */
public class UpdateResponse extends ApiResponse {
    private Update data;

    public Update getData() {
        return data;
    }

    public void setData(Update data) {
        this.data = data;
    }
}
