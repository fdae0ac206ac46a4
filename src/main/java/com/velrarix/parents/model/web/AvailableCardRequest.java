package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 功能简述:获取可使用的课程
 */

public class AvailableCardRequest extends ApiRequest {
}
