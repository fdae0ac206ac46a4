package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 微信返回KEY
 */
public class UserCodeResponse extends ApiResponse {
}
