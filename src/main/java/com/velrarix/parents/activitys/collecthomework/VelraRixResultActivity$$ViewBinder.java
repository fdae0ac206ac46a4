/*
 * Binds the four views of the homework-result screen into a VelraRixResultActivity: a time label,
 * an image grid and two rate labels. Each view is looked up by id as required and cast to its
 * field's type. unbind clears all four fields.
 */
package com.velrarix.parents.activitys.collecthomework;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class VelraRixResultActivity$$ViewBinder<T extends VelraRixResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hw_time, "field 'mHwTime'");
    target.mHwTime = finder.castView(view, R.id.hw_time, "field 'mHwTime'");
    view = finder.findRequiredView(source, R.id.img_gridview, "field 'mImgGridview'");
    target.mImgGridview = finder.castView(view, R.id.img_gridview, "field 'mImgGridview'");
    view = finder.findRequiredView(source, R.id.hw_completion, "field 'mHwCompletion'");
    target.mHwCompletion = finder.castView(view, R.id.hw_completion, "field 'mHwCompletion'");
    view = finder.findRequiredView(source, R.id.hw_correct, "field 'mHwCorrect'");
    target.mHwCorrect = finder.castView(view, R.id.hw_correct, "field 'mHwCorrect'");
  }

  /**
   * Clears every field that bind set.
   */
  @Override public void unbind(T target) {
    target.mHwTime = null;
    target.mImgGridview = null;
    target.mHwCompletion = null;
    target.mHwCorrect = null;
  }
}
