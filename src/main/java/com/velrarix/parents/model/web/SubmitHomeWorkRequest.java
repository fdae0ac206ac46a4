package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 提交作业
 */
public class SubmitHomeWorkRequest extends ApiRequest {
}
