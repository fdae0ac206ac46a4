/*
 * Holds a name and a correcttime with a list of HistoryWrongListDto entries, plus a visiable flag
 * that starts false. It has no logic beyond getters and setters.
 */
package com.velrarix.parents.model.app;

import java.util.List;

public class HistoryWrongDataDto {
    private String name;
    private String correcttime;
    /**
     * Each entry has its own name and correcttime, so these fields appear at both levels, and
     * nothing here keeps them in step.
     */
    private List<HistoryWrongListDto> historyWrongList;
    private boolean visiable = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCorrecttime() {
        return correcttime;
    }

    public void setCorrecttime(String correcttime) {
        this.correcttime = correcttime;
    }

    public List<HistoryWrongListDto> getHistoryWrongList() {
        return historyWrongList;
    }

    public void setHistoryWrongList(List<HistoryWrongListDto> historyWrongList) {
        this.historyWrongList = historyWrongList;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }
}
