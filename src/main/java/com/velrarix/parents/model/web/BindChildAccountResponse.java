/*
 * Reply wrapper carrying the User returned after binding, on top of the common ApiResponse fields.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.User;

/**
 * 绑定子账号
 */
public class BindChildAccountResponse extends ApiResponse {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
