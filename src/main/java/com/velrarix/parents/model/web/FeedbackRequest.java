package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 意见反馈
 */
public class FeedbackRequest extends ApiRequest {
}
