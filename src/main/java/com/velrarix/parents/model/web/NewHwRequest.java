package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 作业列表
 */
public class NewHwRequest extends ApiRequest {
}
