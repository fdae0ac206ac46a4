package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 轮询获取作业
 */
public class PollingHwRequest extends ApiRequest {
}
