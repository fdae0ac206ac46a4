package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 作业评分
 */
public class WorkScoreRequest extends ApiRequest {
}
