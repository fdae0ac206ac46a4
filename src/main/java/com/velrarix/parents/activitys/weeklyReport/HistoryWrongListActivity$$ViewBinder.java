/*
 * Binds HistoryWrongListActivity's list field to its view. bind looks up the required view with id
 * history_wrong_listview and casts it into mHistoryWrongListview, and unbind sets that field back
 * to null.
 */
package com.velrarix.parents.activitys.weeklyReport;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class HistoryWrongListActivity$$ViewBinder<T extends HistoryWrongListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_wrong_listview, "field 'mHistoryWrongListview'");
    target.mHistoryWrongListview = finder.castView(view, R.id.history_wrong_listview, "field 'mHistoryWrongListview'");
  }

  @Override public void unbind(T target) {
    target.mHistoryWrongListview = null;
  }
}
