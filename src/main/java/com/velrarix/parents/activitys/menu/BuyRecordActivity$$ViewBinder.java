/*
 * Binds BuyRecordActivity's two views: the XListView holding the records and the layout shown when
 * there are none. unbind clears both fields so the activity no longer holds the views.
 */
package com.velrarix.parents.activitys.menu;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velrarix.parents.R;
import com.velrarix.parents.view.xlistview.XListView;

public class BuyRecordActivity$$ViewBinder<T extends com.velrarix.parents.activitys.menu.BuyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_record_listview, "field 'mBuyRecordListview'");
    target.mBuyRecordListview = finder.castView(view, R.id.buy_record_listview, "field 'mBuyRecordListview'");
    // This layout appears only when the first page or a refresh returns no records. It is a
    // required view, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.rel_no_record, "field 'mRelNoRecord'");
    target.mRelNoRecord = finder.castView(view, R.id.rel_no_record, "field 'mRelNoRecord'");
  }

  @Override public void unbind(T target) {
    target.mBuyRecordListview = null;
    target.mRelNoRecord = null;
  }
}
