/*
 * Shows a long-duration Snackbar found through the given view, and skips the call when the view or
 * the message is null.
 */
package com.velrarix.lib.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 在 view 所在的界面底部显示一条消息。view 或消息为 null 时什么也不做。
 */
public class SnackbarUtil {

	public static void show(View view, String message) {
		if (view != null && message != null) {
			Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
		}
	}
}
