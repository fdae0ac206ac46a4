package com.velrarix.parents.model.app;

/**
 * 周报
 */
public class WeeklyReportDto {
    /**
     * data and report are separate nested objects, and each is null until set.
     */
    private WeeklyCompletionAndCotrrect data;
    private Report report;

    public WeeklyCompletionAndCotrrect getData() {
        return data;
    }

    public void setData(WeeklyCompletionAndCotrrect data) {
        this.data = data;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }
}
