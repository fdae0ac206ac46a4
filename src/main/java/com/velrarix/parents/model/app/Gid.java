/*
 * Plain bean for one subject entry: gid, sid, a display name and an int state. Nothing here checks
 * the values, and every field can be set independently.
 */
package com.velrarix.parents.model.app;

/**
 * 可交作业的科目，state 为本地选中标记，0 选中
 */
public class Gid {
    private String gid;
    private String sid;
    private String name;
    /**
     * An int field starts at 0, and 0 marks selection, so each new instance counts as selected
     * until setState is given another value.
     */
    private int state;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
