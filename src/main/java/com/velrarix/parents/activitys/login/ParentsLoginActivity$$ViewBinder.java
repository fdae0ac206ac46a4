/*
 * Binds the seven views of the parent login screen to the fields of a ParentsLoginActivity and
 * clears them again. bind finds each view by id in source, casts it to the field's declared type
 * and assigns it. The quoted field name is the label used when a lookup or cast fails.
 */
package com.velrarix.parents.activitys.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class ParentsLoginActivity$$ViewBinder<T extends ParentsLoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.input_phone_lay, "field 'inputPhoneLay'");
		target.inputPhoneLay = finder.castView(view, R.id.input_phone_lay, "field 'inputPhoneLay'");
		view = finder.findRequiredView(source, R.id.verification_code_lay, "field 'verificationCodeLay'");
		target.verificationCodeLay = finder.castView(view, R.id.verification_code_lay, "field 'verificationCodeLay'");
		view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'getVerificationCodeBtn'");
		target.getVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'getVerificationCodeBtn'");
		view = finder.findRequiredView(source, R.id.user_registered_argument, "field 'userRegisteredArgument'");
		target.userRegisteredArgument = finder.castView(view, R.id.user_registered_argument, "field 'userRegisteredArgument'");
		view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
		target.confirmButton = finder.castView(view, R.id.confirm_button, "field 'confirmButton'");
		// editVerificationCode is bound as a plain EditText, unlike the two TextInputLayout
		// fields.
		view = finder.findRequiredView(source, R.id.edit_verification_code, "field 'editVerificationCode'");
		target.editVerificationCode = finder.castView(view, R.id.edit_verification_code, "field 'editVerificationCode'");
		view = finder.findRequiredView(source, R.id.voice_verification, "field 'voiceVerification'");
		target.voiceVerification = finder.castView(view, R.id.voice_verification, "field 'voiceVerification'");
	}

	@Override
	public void unbind(T target) {
		// unbind resets every field that bind set to null, so afterwards the activity's view
		// fields can no longer be used, and a later bind is needed before they are touched again.
		target.inputPhoneLay = null;
		target.verificationCodeLay = null;
		target.getVerificationCodeBtn = null;
		target.userRegisteredArgument = null;
		target.confirmButton = null;
		target.editVerificationCode = null;
		target.voiceVerification = null;
	}
}
