/*
 * Carries one is_receive string; User has a field of the same name.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 领取免费体验
 */
public class GetReceiveRequest extends ApiRequest {
    private String is_receive;

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }
}
