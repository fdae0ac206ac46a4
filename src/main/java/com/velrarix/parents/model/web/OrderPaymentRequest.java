package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 发起支付以后再交卡
 */
public class OrderPaymentRequest extends ApiRequest {
}
