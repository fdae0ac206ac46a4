/*
 * Bean for a logout reply: an int code, which is 0 until set, and a message string.
 */
package com.velrarix.parents.model.app;

/**
 * 退出登录结果
 */
public class LogoutDto {
    private int code;
    private String msg;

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
