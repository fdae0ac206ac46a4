package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 交作业请求
 */
public class HandHomeWorkRequest extends ApiRequest {
}
