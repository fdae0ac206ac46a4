package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 验证码
 */

public class SmsVoiceCodeResponse extends ApiResponse {
}
