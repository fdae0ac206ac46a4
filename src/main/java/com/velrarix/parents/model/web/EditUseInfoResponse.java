/*
 * Reply wrapper whose data is the User after the profile edit.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.User;

/**
 * 修改个人资料，data 为修改后的用户
 */
public class EditUseInfoResponse extends ApiResponse {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
