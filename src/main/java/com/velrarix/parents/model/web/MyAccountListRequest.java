package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 我的账号  学校列表
 */
public class MyAccountListRequest extends ApiRequest {
}
