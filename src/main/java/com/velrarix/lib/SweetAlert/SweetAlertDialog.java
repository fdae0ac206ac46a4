/*
 * Builds a dialog from the sweet_alert_dialog layout, and its chainable setters fill the title,
 * the content and the two button labels. Both buttons route to one onClick, which picks the
 * confirm or cancel listener by the clicked view. A set listener receives the dialog and must
 * dismiss it itself, while an unset one makes the click just close the dialog.
 */
package com.velrarix.lib.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velrarix.parents.R;

/**
 * 提示对话框：标题、内容、确定按钮，以及 showCancelButton(true) 后才显示的取消按钮。
 * setter 都返回自身，可以链式调用。按钮没有设置监听时，点击只关闭对话框。
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	private TextView mTitleText;
	private TextView mContentText;
	private TextView mConfirmButton;
	private TextView mCancelButton;
	private OnSweetClickListener mConfirmClickListener;
	private OnSweetClickListener mCancelClickListener;

	/**
	 * 按钮点击回调，由监听自己决定是否 dismiss
	 */
	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	/**
	 * @param alertType 调用方都传 0（普通样式），只有这一种样式
	 */
	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		// The no-title feature has to be requested before setContentView, which the framework
		// enforces; the views are looked up right after so the setters work before show().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sweet_alert_dialog);
		mTitleText = (TextView) findViewById(R.id.sweet_title);
		mContentText = (TextView) findViewById(R.id.sweet_content);
		mConfirmButton = (TextView) findViewById(R.id.sweet_confirm);
		mCancelButton = (TextView) findViewById(R.id.sweet_cancel);
		mConfirmButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleText.setText(text);
		return this;
	}

	/**
	 * 内容可以含换行，为空时不显示
	 */
	public SweetAlertDialog setContentText(String text) {
		mContentText.setText(text);
		// Null or empty text hides the view with GONE, so it takes no space instead of leaving a
		// blank gap between title and buttons.
		mContentText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancelButton.setText(text);
		return this;
	}

	/**
	 * 取消按钮默认隐藏
	 */
	public SweetAlertDialog showCancelButton(boolean show) {
		mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the confirm button is treated as cancel; only these two views
		// are given this listener.
		OnSweetClickListener listener = v == mConfirmButton ? mConfirmClickListener : mCancelClickListener;
		if (listener != null) {
			listener.onClick(this);
		} else {
			dismiss();
		}
	}
}
