/*
 * Binds the eleven views of CardPayMentActivity to its fields by resource id when binding, and
 * sets all eleven back to null when unbinding. Each lookup uses findRequiredView, so the payment
 * layout must contain every one of these ids. The description string passed with each id names the
 * field in the error raised when that view is missing. castView converts each found view to the
 * field's declared type: TextView, ImageView or RelativeLayout. The order of the lookups has no
 * effect, because each field is set on its own and no lookup uses an earlier one.
 */
package com.velrarix.parents.activitys.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class CardPayMentActivity$$ViewBinder<T extends com.velrarix.parents.activitys.menu.CardPayMentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The first four views are the text fields that init fills from the selected Primary.
    view = finder.findRequiredView(source, R.id.grade_subject, "field 'mGradeSubject'");
    target.mGradeSubject = finder.castView(view, R.id.grade_subject, "field 'mGradeSubject'");
    view = finder.findRequiredView(source, R.id.pay_money_num, "field 'mPayMoneyNum'");
    target.mPayMoneyNum = finder.castView(view, R.id.pay_money_num, "field 'mPayMoneyNum'");
    view = finder.findRequiredView(source, R.id.period_of_validity, "field 'mPeriodOfValidity'");
    target.mPeriodOfValidity = finder.castView(view, R.id.period_of_validity, "field 'mPeriodOfValidity'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'mPayMoney'");
    target.mPayMoney = finder.castView(view, R.id.pay_money, "field 'mPayMoney'");
    // The two cb_ images and the two rel_ rows are bound separately, although only the rows switch
    // the selection in onClick.
    view = finder.findRequiredView(source, R.id.cb_zhifubao, "field 'mCbZhifubao'");
    target.mCbZhifubao = finder.castView(view, R.id.cb_zhifubao, "field 'mCbZhifubao'");
    view = finder.findRequiredView(source, R.id.rel_zhifubao, "field 'mRelZhifubao'");
    target.mRelZhifubao = finder.castView(view, R.id.rel_zhifubao, "field 'mRelZhifubao'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = finder.castView(view, R.id.cb_weixin, "field 'mCbWeixin'");
    view = finder.findRequiredView(source, R.id.rel_weixin, "field 'mRelWeixin'");
    target.mRelWeixin = finder.castView(view, R.id.rel_weixin, "field 'mRelWeixin'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    // These two images are the selection marks; onClick toggles them between VISIBLE and
    // INVISIBLE.
    view = finder.findRequiredView(source, R.id.image_select_zhifubao, "field 'mImageSelectZhifubao'");
    target.mImageSelectZhifubao = finder.castView(view, R.id.image_select_zhifubao, "field 'mImageSelectZhifubao'");
    view = finder.findRequiredView(source, R.id.image_select_weixin, "field 'mImageSelectWeixin'");
    target.mImageSelectWeixin = finder.castView(view, R.id.image_select_weixin, "field 'mImageSelectWeixin'");
  }

  /**
   * Clearing every field after unbinding stops the activity from holding views of the layout it no
   * longer uses.
   */
  @Override public void unbind(T target) {
    target.mGradeSubject = null;
    target.mPayMoneyNum = null;
    target.mPeriodOfValidity = null;
    target.mPayMoney = null;
    target.mCbZhifubao = null;
    target.mRelZhifubao = null;
    target.mCbWeixin = null;
    target.mRelWeixin = null;
    target.mPayBtn = null;
    target.mImageSelectZhifubao = null;
    target.mImageSelectWeixin = null;
  }
}
