/*
 * Finds the required list view collect_hw_listview in the source, casts it and stores it in the
 * activity's mCollectHwListview field for ButterKnife. Unbind sets that field back to null so the
 * activity no longer holds the view.
 */
package com.velrarix.parents.activitys.collecthomework;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;
import com.velrarix.parents.view.xlistview.XListView;

public class CollectHomeWorkActivity$$ViewBinder<T extends CollectHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_hw_listview, "field 'mCollectHwListview'");
    target.mCollectHwListview = finder.castView(view, R.id.collect_hw_listview, "field 'mCollectHwListview'");
  }

  @Override public void unbind(T target) {
    target.mCollectHwListview = null;
  }
}
