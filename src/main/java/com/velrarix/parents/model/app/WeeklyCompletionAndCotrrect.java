/*
 * Pairs a WeekCompletion with a WeekCorrect, so one object holds both averages and their compared
 * values; either part is null until set.
 */
package com.velrarix.parents.model.app;

public class WeeklyCompletionAndCotrrect {
    private WeekCompletion week_completion;
    private WeekCorrect week_correct;

    public WeekCompletion getWeek_completion() {
        return week_completion;
    }

    public void setWeek_completion(WeekCompletion week_completion) {
        this.week_completion = week_completion;
    }

    public WeekCorrect getWeek_correct() {
        return week_correct;
    }

    public void setWeek_correct(WeekCorrect week_correct) {
        this.week_correct = week_correct;
    }
}
