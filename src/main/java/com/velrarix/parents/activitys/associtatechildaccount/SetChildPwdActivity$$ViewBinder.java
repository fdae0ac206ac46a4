/*
 * Binds the views of the child-password screen onto the fields of a SetChildPwdActivity and clears
 * them again. bind looks up six views by resource id in the given source and casts each one into
 * the matching field. unbind sets those same fields back to null, so the activity stops holding
 * view references once binding ends.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class SetChildPwdActivity$$ViewBinder<T extends SetChildPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The ButterKnife finder requires each id to be present, and the quoted field name is what it
   * reports if a view is missing. The cast follows the declared type of the target field, such as
   * TextInputLayout for childPwd.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.next_btn, "field 'okBtn'");
    view = finder.findRequiredView(source, R.id.child_pwd, "field 'childPwd'");
    target.childPwd = finder.castView(view, R.id.child_pwd, "field 'childPwd'");
    view = finder.findRequiredView(source, R.id.confirm_child_pwd, "field 'confirmChildPwd'");
    target.confirmChildPwd = finder.castView(view, R.id.confirm_child_pwd, "field 'confirmChildPwd'");
    view = finder.findRequiredView(source, R.id.child_pwd_cb1, "field 'childPwdCb1'");
    target.childPwdCb1 = finder.castView(view, R.id.child_pwd_cb1, "field 'childPwdCb1'");
    view = finder.findRequiredView(source, R.id.child_pwd_cb2, "field 'childPwdCb2'");
    target.childPwdCb2 = finder.castView(view, R.id.child_pwd_cb2, "field 'childPwdCb2'");
    view = finder.findRequiredView(source, R.id.lin_set_chile_pwd_all, "field 'allview'");
    target.allview = finder.castView(view, R.id.lin_set_chile_pwd_all, "field 'allview'");
  }

  /**
   * Nulls exactly the six fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.okBtn = null;
    target.childPwd = null;
    target.confirmChildPwd = null;
    target.childPwdCb1 = null;
    target.childPwdCb2 = null;
    target.allview = null;
  }
}
