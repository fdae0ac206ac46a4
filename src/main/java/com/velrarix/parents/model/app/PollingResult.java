/*
 * Single-field reply for the new-homework poll. PollingService compares is_view with the string
 * "0".
 */
package com.velrarix.parents.model.app;

/**
 * 新作业查询结果，is_view: 1 已查看 0 没有查看
 */
public class PollingResult {
    private String is_view;

    public String getIs_view() {
        return is_view;
    }

    public void setIs_view(String is_view) {
        this.is_view = is_view;
    }
}
