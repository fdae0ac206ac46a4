/*
 * Groups a list of CollecthwDto items under one ctime string, with a visiable flag that starts
 * false.
 */
package com.velrarix.parents.model.app;

import java.util.List;

public class CollectHwListDto {
    private String ctime;
    private List<CollecthwDto> mList;
    private boolean visiable = false;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Getter and setter are named list while the field is mList, and the list is stored and
     * returned as given.
     */
    public List<CollecthwDto> getList() {
        return mList;
    }

    public void setList(List<CollecthwDto> list) {
        mList = list;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }
}
