/*
 * Voice-code request with mobile and mode strings. mode is free text here, and this class defines
 * no values for it.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 语音验证码
 */
public class SmsVoiceCodeRequest extends ApiRequest {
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
