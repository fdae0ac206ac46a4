/*
 * Child login request with account and password strings. Through objToMap a null pwd is left out
 * of the parameters entirely, rather than sent as an empty value.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 孩子账号登录
 */
public class ChildLoginRequest extends ApiRequest {
    private String account;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
