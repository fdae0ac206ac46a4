/*
 * Connects MainActivity's view fields to the views in its inflated layout. bind looks up each of
 * nine ids in the source, casts the found view to the field's declared type and stores it on the
 * target. unbind sets the same nine fields back to null, so the target stops holding those views.
 */
package com.velrarix.parents.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velrarix.parents.R;
import com.velrarix.parents.view.viewflow.CircleFlowIndicator;
import com.velrarix.parents.view.viewflow.ViewFlow;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id and casts it to the matching field's type. The quoted
   * field text only labels the error ButterKnife raises when a required view is absent, so a
   * layout missing one of these ids stops the bind at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view_flow, "field 'viewFlow'");
    target.viewFlow = finder.castView(view, R.id.main_view_flow, "field 'viewFlow'");
    view = finder.findRequiredView(source, R.id.main_viewflow_circleflow, "field 'viewFlowCircle'");
    target.viewFlowCircle = finder.castView(view, R.id.main_viewflow_circleflow, "field 'viewFlowCircle'");
    view = finder.findRequiredView(source, R.id.lin_hand_homework, "field 'mLinHandHomework'");
    target.mLinHandHomework = finder.castView(view, R.id.lin_hand_homework, "field 'mLinHandHomework'");
    view = finder.findRequiredView(source, R.id.lin_collect_homework, "field 'mLinCollectHomework'");
    target.mLinCollectHomework = finder.castView(view, R.id.lin_collect_homework, "field 'mLinCollectHomework'");
    view = finder.findRequiredView(source, R.id.lin_weekly_report, "field 'mLinWeeklyReport'");
    target.mLinWeeklyReport = finder.castView(view, R.id.lin_weekly_report, "field 'mLinWeeklyReport'");
    view = finder.findRequiredView(source, R.id.lin_wrong_question, "field 'mLinWrongQuestion'");
    target.mLinWrongQuestion = finder.castView(view, R.id.lin_wrong_question, "field 'mLinWrongQuestion'");
    view = finder.findRequiredView(source, R.id.image_new_hw, "field 'mNewHw'");
    target.mNewHw = finder.castView(view, R.id.image_new_hw, "field 'mNewHw'");
    view = finder.findRequiredView(source, R.id.main_frame_layout, "field 'mMainFrameLayout'");
    target.mMainFrameLayout = finder.castView(view, R.id.main_frame_layout, "field 'mMainFrameLayout'");
    view = finder.findRequiredView(source, R.id.lin_main, "field 'linMian'");
    target.linMian = finder.castView(view, R.id.lin_main, "field 'linMian'");
  }

  /**
   * Must clear the same fields that bind assigns; a field assigned in bind but left out here would
   * keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewFlow = null;
    target.viewFlowCircle = null;
    target.mLinHandHomework = null;
    target.mLinCollectHomework = null;
    target.mLinWeeklyReport = null;
    target.mLinWrongQuestion = null;
    target.mNewHw = null;
    target.mMainFrameLayout = null;
    target.linMian = null;
  }
}
