package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 发起支付以后再交卡
 */
public class OrderPaymentResponse extends ApiResponse {
}
