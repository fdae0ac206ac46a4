/*
 * Holds the code and msg of the available-course query. Unlike ApiResponse, msg has no default and
 * is null until set.
 */
package com.velrarix.parents.model.app;

/**
 * 可用课程查询结果，code 0 有课程，236 没有课程
 */
public class AvailableCardDto {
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
