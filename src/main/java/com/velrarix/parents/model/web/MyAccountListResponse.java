package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 我的账号  学校列表
 */
public class MyAccountListResponse extends ApiResponse {
}
