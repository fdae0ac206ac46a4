package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 完善我的账号
 */
public class MyAccountSubmitResponse extends ApiResponse {
}
