/*
 * Finds each of the eight required views of the scoring screen in the source by id, casts it to
 * the type of the matching ScoreActivity field and assigns it. Unbind nulls the same eight fields.
 */
package com.velrarix.parents.activitys.collecthomework;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The quoted field names only label that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.no_check, "field 'mNoCheck'");
    target.mNoCheck = finder.castView(view, R.id.no_check, "field 'mNoCheck'");
    view = finder.findRequiredView(source, R.id.careless_or_no_check, "field 'mCarelessOrNoCheck'");
    target.mCarelessOrNoCheck = finder.castView(view, R.id.careless_or_no_check, "field 'mCarelessOrNoCheck'");
    view = finder.findRequiredView(source, R.id.poor_handwriting, "field 'mPoorHandwriting'");
    target.mPoorHandwriting = finder.castView(view, R.id.poor_handwriting, "field 'mPoorHandwriting'");
    view = finder.findRequiredView(source, R.id.lin_two_stars, "field 'mLinTwoStars'");
    target.mLinTwoStars = finder.castView(view, R.id.lin_two_stars, "field 'mLinTwoStars'");
    view = finder.findRequiredView(source, R.id.score_et, "field 'mScoreEt'");
    target.mScoreEt = finder.castView(view, R.id.score_et, "field 'mScoreEt'");
    view = finder.findRequiredView(source, R.id.edit_length, "field 'lenthTipText'");
    target.lenthTipText = finder.castView(view, R.id.edit_length, "field 'lenthTipText'");
    view = finder.findRequiredView(source, R.id.score_ok_btn, "field 'mScoreOkBtn'");
    target.mScoreOkBtn = finder.castView(view, R.id.score_ok_btn, "field 'mScoreOkBtn'");
  }

  /**
   * Drops all eight view references so the activity holds none of them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRatingBar = null;
    target.mNoCheck = null;
    target.mCarelessOrNoCheck = null;
    target.mPoorHandwriting = null;
    target.mLinTwoStars = null;
    target.mScoreEt = null;
    target.lenthTipText = null;
    target.mScoreOkBtn = null;
  }
}
