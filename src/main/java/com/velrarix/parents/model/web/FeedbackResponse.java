package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 意见反馈
 */

public class FeedbackResponse extends ApiResponse {
}
