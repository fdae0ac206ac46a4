package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 自动交卡
 */
public class OrderSubmitRequest extends ApiRequest {
}
