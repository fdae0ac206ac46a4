/*
 * Binds PayFinishActivity's mStartBtn to the start_btn view in source, failing with the field
 * description if it is missing, and sets the field back to null in unbind.
 */
package com.velrarix.parents.activitys.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class PayFinishActivity$$ViewBinder<T extends com.velrarix.parents.activitys.menu.PayFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_btn, "field 'mStartBtn'");
    target.mStartBtn = finder.castView(view, R.id.start_btn, "field 'mStartBtn'");
  }

  @Override public void unbind(T target) {
    target.mStartBtn = null;
  }
}
