package com.velrarix.lib.view;

import android.content.Context;

/**
 * 进度条
 */
public class ProgressDialog {
	
	private static ProgressDialog myProgressDialog = null;
	/**
	 * Static, so only the latest dialog is tracked. A second showDialog dismisses the earlier
	 * dialog before it replaces the reference.
	 */
	private static android.app.ProgressDialog dialog = null;

	
	public synchronized static ProgressDialog getInstance() {
		if (null == myProgressDialog) {
			myProgressDialog = new ProgressDialog();
		}
		return myProgressDialog;
	}
	
	private ProgressDialog(){
		
	}

	/**
	 * 显示进度条对话框
	 */
	public void showDialog(Context context) {
		dismissDialog();
		// Indeterminate and not cancelable by the user.
		dialog = android.app.ProgressDialog.show(context, "", "请稍候...", true, false);
	}

	/**
	 * 隐藏进度条对话框
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	
}
