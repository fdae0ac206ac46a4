package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 退出登录
 */
public class UserLogoutRequest extends ApiRequest {
}
