/*
 * Treats null, empty and whitespace-only strings as empty, and notEmpty is the exact negation.
 */
package com.velrarix.lib.utils;

/**
 * 字符串判断。null、"" 和只有空白的字符串都算空。
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean notEmpty(String str) {
		return !isEmpty(str);
	}
}
