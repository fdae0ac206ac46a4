/*
 * Holds correct_avg and compared as two strings; nothing here parses or computes them.
 */
package com.velrarix.parents.model.app;

public class WeekCorrect {
    private String correct_avg;
    private String compared;

    public String getCorrect_avg() {
        return correct_avg;
    }

    public void setCorrect_avg(String correct_avg) {
        this.correct_avg = correct_avg;
    }

    public String getCompared() {
        return compared;
    }

    public void setCompared(String compared) {
        this.compared = compared;
    }
}
