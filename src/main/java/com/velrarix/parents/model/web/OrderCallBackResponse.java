package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 自动交卡支付回调
 */
public class OrderCallBackResponse extends ApiResponse {
}
