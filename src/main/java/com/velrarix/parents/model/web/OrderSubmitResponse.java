/*
 * Reply wrapper whose data is an OrderDto holding the order id.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.OrderDto;

/**
 * 自动交卡
 */
public class OrderSubmitResponse extends ApiResponse {
    private OrderDto data;

    public OrderDto getData() {
        return data;
    }

    public void setData(OrderDto data) {
        this.data = data;
    }
}
