/*
 * SMS-code request with mobile and mode. It has the same fields as SmsVoiceCodeRequest, so
 * objToMap yields the same parameter names for both.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 短信验证码
 */
public class UserCodeRequest extends ApiRequest {
    private String mobile;
    private String mode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
