/*
 * Sends back an order_id, the same string field that OrderDto holds in OrderSubmitResponse.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 自动交卡支付回调
 */
public class OrderCallBackRequest extends ApiRequest {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
