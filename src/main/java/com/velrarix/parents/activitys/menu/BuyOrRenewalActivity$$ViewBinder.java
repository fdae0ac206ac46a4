/*
 * Binds the list view with id buy_renewal_listview to BuyOrRenewalActivity's mBuyRenewalListview
 * field, and clears that field again when unbinding.
 */
package com.velrarix.parents.activitys.menu;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class BuyOrRenewalActivity$$ViewBinder<T extends com.velrarix.parents.activitys.menu.BuyOrRenewalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the source has no view with this id, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.buy_renewal_listview, "field 'mBuyRenewalListview'");
    target.mBuyRenewalListview = finder.castView(view, R.id.buy_renewal_listview, "field 'mBuyRenewalListview'");
  }

  @Override public void unbind(T target) {
    target.mBuyRenewalListview = null;
  }
}
