package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 退出登录
 */
public class UserLogoutResponse extends ApiResponse {
}
