/*
 * One entry with a name, a correcttime string and two separate image-id lists, one of WorkImageids
 * and one of CorrectImageids. Getters return the stored lists themselves, so a caller's changes
 * show in this object.
 */
package com.velrarix.parents.model.app;

import java.util.List;

public class HistoryWrongListDto {
    private String name;
    private String correcttime;
    private List<WorkImageids> work_imageids;
    /**
     * Kept apart from work_imageids; nothing here pairs the two lists or checks their lengths.
     */
    private List<CorrectImageids> correct_imageids;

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

    public List<WorkImageids> getWork_imageids() {
        return work_imageids;
    }

    public void setWork_imageids(List<WorkImageids> work_imageids) {
        this.work_imageids = work_imageids;
    }

    public List<CorrectImageids> getCorrect_imageids() {
        return correct_imageids;
    }

    public void setCorrect_imageids(List<CorrectImageids> correct_imageids) {
        this.correct_imageids = correct_imageids;
    }
}
