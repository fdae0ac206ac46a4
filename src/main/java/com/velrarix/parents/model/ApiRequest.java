/*
 * Holds the fields common to requests (app version, os, channel, routing tag and token), each a
 * plain string with a getter and setter.
 */
package com.velrarix.parents.model;

import java.io.Serializable;

public class ApiRequest implements Serializable{
    private String appversion;
    private String os;
    private String channel_id;
    /**
     * Returned unchanged by getRequestTag; PollingConnecter matches it against its tag constant to
     * route onSuccess.
     */
    private String requestTag;
    /**
     * PollingConnecter overwrites this from UserCache before each send.
     */
    private String token;

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
