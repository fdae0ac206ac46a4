/*
 * Carries one result: a wid string, a list of WorkImg, and three status and rate values, all held
 * as strings with plain getters and setters.
 */
package com.velrarix.parents.model.app;

import java.util.List;

public class HwResultDto {
    private String wid;
    private List<WorkImg> work_img;
    private String score_status;
    /**
     * Rates are kept as strings, so any numeric parsing or formatting falls to callers, and a null
     * or non-numeric value is not checked here.
     */
    private String correct_rate;
    private String completion_rate;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public List<WorkImg> getWork_img() {
        return work_img;
    }

    public void setWork_img(List<WorkImg> work_img) {
        this.work_img = work_img;
    }

    public String getScore_status() {
        return score_status;
    }

    public void setScore_status(String score_status) {
        this.score_status = score_status;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(String correct_rate) {
        this.correct_rate = correct_rate;
    }

    public String getCompletion_rate() {
        return completion_rate;
    }

    public void setCompletion_rate(String completion_rate) {
        this.completion_rate = completion_rate;
    }
}
