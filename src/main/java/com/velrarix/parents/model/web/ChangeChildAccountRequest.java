package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 切换子账号
 */
public class ChangeChildAccountRequest extends ApiRequest {
}
