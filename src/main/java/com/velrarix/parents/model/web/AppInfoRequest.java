package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 发起APP资讯
 */
public class AppInfoRequest extends ApiRequest {
}
