/*
 * Pairs the selectable grade list with its uptime string. SelectGradeRequest carries a field of
 * the same name, and either field here is null until set.
 */
package com.velrarix.parents.model.app;

import java.util.List;

/**
 * 可选年级，uptime 为列表的更新时间
 */
public class Levels {
    private String uptime;
    private List<Grade> grades;

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public List<Grade> getGrades() {
        return grades;
    }

    public void setGrades(List<Grade> grades) {
        this.grades = grades;
    }
}
