/*
 * Holds one collected homework item with every field stored as a String. The status and is_view
 * codes are therefore compared as text: done means the string "3", not the number 3.
 */
package com.velrarix.parents.model.app;

/**
 * 收藏的作业，status: 0 等待接收 2 批改中 3 完成 4 异常；is_view: 1 已查看 0 没有查看
 */
public class CollecthwDto {
    private String ctime;
    private String wid;
    private String name;
    private String status;
    private String is_view;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_view() {
        return is_view;
    }

    public void setIs_view(String is_view) {
        this.is_view = is_view;
    }
}
