/*
 * Checks that a mobile number is exactly 11 digits starting with 1.
 */
package com.velrarix.lib.utils;

/**
 * 格式校验
 */
public class ValidationUtil {

	/**
	 * 手机号码：1 开头的 11 位数字
	 */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
