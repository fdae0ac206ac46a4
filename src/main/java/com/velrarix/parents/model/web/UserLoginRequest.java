/*
 * Parent login request with a mobile number and its verification code. Both are strings, so
 * leading zeros are kept intact.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 家长登录
 */
public class UserLoginRequest extends ApiRequest {
    private String mobile;
    private String smscode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
