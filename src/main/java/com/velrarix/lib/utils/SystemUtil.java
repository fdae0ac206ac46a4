/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.velrarix.lib.utils;

import android.content.Context;

/**
 * 系统信息
 */
public class SystemUtil {

	/**
	 * 屏幕宽度，单位像素
	 */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
