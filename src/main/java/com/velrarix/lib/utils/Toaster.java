package com.velrarix.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.velrarix.lib.config.Config;

/**
 * 用 Config 里的应用 Context 弹出 Toast。Config.initConfig 之前，或消息为 null 时什么也不做。
 */
public class Toaster {

	public static void showToast(String message) {
		Context context = Config.getContext();
		if (context != null && message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
