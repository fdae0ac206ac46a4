/*
 * Binds the three views of the child login screen to the matching fields of a ChildLoginActivity
 * and releases them again. bind looks up each view by its id in source, casts it to the field's
 * type and stores it on target. unbind sets the same three fields back to null, so the target must
 * not touch them afterwards.
 */
package com.velrarix.parents.activitys.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class ChildLoginActivity$$ViewBinder<T extends ChildLoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.child_input_phone, "field 'childInputPhone'");
		target.childInputPhone = finder.castView(view, R.id.child_input_phone, "field 'childInputPhone'");
		view = finder.findRequiredView(source, R.id.input_pwd_child, "field 'inputPwdChild'");
		target.inputPwdChild = finder.castView(view, R.id.input_pwd_child, "field 'inputPwdChild'");
		view = finder.findRequiredView(source, R.id.child_login_btn, "field 'childLoginBtn'");
		target.childLoginBtn = finder.castView(view, R.id.child_login_btn, "field 'childLoginBtn'");
	}

	@Override
	public void unbind(T target) {
		target.childInputPhone = null;
		target.inputPwdChild = null;
		target.childLoginBtn = null;
	}
}
