/*
 * Holds completion_avg and compared as two strings; nothing here parses or computes them.
 */
package com.velrarix.parents.model.app;

public class WeekCompletion {
    private String completion_avg;
    private String compared;

    public String getCompletion_avg() {
        return completion_avg;
    }

    public void setCompletion_avg(String completion_avg) {
        this.completion_avg = completion_avg;
    }

    public String getCompared() {
        return compared;
    }

    public void setCompared(String compared) {
        this.compared = compared;
    }
}
