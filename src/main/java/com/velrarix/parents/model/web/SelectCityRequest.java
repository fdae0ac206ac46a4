/*
 * Sends the client's uptime string; SelectCityDto replies with a field of the same name.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 可选城市
 */
public class SelectCityRequest extends ApiRequest {
    private String uptime;

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }
}
