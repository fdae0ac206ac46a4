/*
 * Generated ButterKnife binder that connects the eight view fields of WeekReportActivity to the
 * views of its layout. bind looks up each view by id and casts it to the field's type. unbind
 * clears the same fields so the activity no longer holds the views.
 */
package com.velrarix.parents.activitys.weeklyReport;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class WeekReportActivity$$ViewBinder<T extends com.velrarix.parents.activitys.weeklyReport.WeekReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView throws when the view is absent, and castView throws when the
   * view's type does not fit the field. The quoted field name goes into that error message. Fields
   * are assigned in declaration order, one lookup at a time, reusing the single local view
   * variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weekly_report_subject_gridview, "field 'mSubjectGridview'");
    target.mSubjectGridview = finder.castView(view, R.id.weekly_report_subject_gridview, "field 'mSubjectGridview'");
    view = finder.findRequiredView(source, R.id.weekly_average_completion, "field 'mWeeklyAverageCompletion'");
    target.mWeeklyAverageCompletion = finder.castView(view, R.id.weekly_average_completion, "field 'mWeeklyAverageCompletion'");
    view = finder.findRequiredView(source, R.id.completion_compare_last_week, "field 'mCompletionCompareLastWeek'");
    target.mCompletionCompareLastWeek = finder.castView(view, R.id.completion_compare_last_week, "field 'mCompletionCompareLastWeek'");
    view = finder.findRequiredView(source, R.id.weekly_average_correct, "field 'mWeeklyAverageCorrect'");
    target.mWeeklyAverageCorrect = finder.castView(view, R.id.weekly_average_correct, "field 'mWeeklyAverageCorrect'");
    view = finder.findRequiredView(source, R.id.correct_compare_last_week, "field 'mCorrectCompareLastWeek'");
    target.mCorrectCompareLastWeek = finder.castView(view, R.id.correct_compare_last_week, "field 'mCorrectCompareLastWeek'");
    view = finder.findRequiredView(source, R.id.completion_broken_view, "field 'mCompletionBrokenView'");
    target.mCompletionBrokenView = finder.castView(view, R.id.completion_broken_view, "field 'mCompletionBrokenView'");
    view = finder.findRequiredView(source, R.id.correct_broken_view, "field 'mCorrectBrokenView'");
    target.mCorrectBrokenView = finder.castView(view, R.id.correct_broken_view, "field 'mCorrectBrokenView'");
    view = finder.findRequiredView(source, R.id.weekly_report, "field 'mWeeklyReport'");
    target.mWeeklyReport = finder.castView(view, R.id.weekly_report, "field 'mWeeklyReport'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order. After this call the
   * activity must not touch these views.
   */
  @Override public void unbind(T target) {
    target.mSubjectGridview = null;
    target.mWeeklyAverageCompletion = null;
    target.mCompletionCompareLastWeek = null;
    target.mWeeklyAverageCorrect = null;
    target.mCorrectCompareLastWeek = null;
    target.mCompletionBrokenView = null;
    target.mCorrectBrokenView = null;
    target.mWeeklyReport = null;
  }
}
