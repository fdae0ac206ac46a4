package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 完善我的账号
 */
public class MyAccountSubmitRequest extends ApiRequest {
}
