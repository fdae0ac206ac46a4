/*
 * Serializable base for server replies. code starts at 0 and msg at an empty string, so until they
 * are set they read as success with no message.
 */
package com.velrarix.parents.model;

import java.io.Serializable;

/**
 * 所有返回的公共部分：code 为 0 表示成功，msg 为服务端提示。data 由各子类自己声明
 */
public class ApiResponse implements Serializable {
    private int code;
    private String msg = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
