/*
 * Converts millisecond timestamps held in strings, and Date objects, to pattern-formatted text or
 * back to dates. Each call builds a new SimpleDateFormat from the given pattern, so nothing is
 * shared between calls.
 */
package com.velrarix.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具。字符串形式的时间都是毫秒（服务器给的秒数由调用方补上 "000"）。
 */
public class DateUtil {

	/**
	 * 当前时间，毫秒
	 */
	public static long getTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 按 pattern 格式化；date 为 null 时返回 ""
	 */
	public static String dateToString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 毫秒字符串转成日期，只保留 pattern 里有的部分（如 "yyyyMMdd" 得到当天 0 点）。
	 * 不是数字时返回 null。
	 */
	public static Date getlongDateToDate(String millis, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Formatting and then parsing with the same pattern drops every field the pattern
			// lacks; with "yyyyMMdd" the time of day falls away, giving midnight of that day in
			// the default time zone.
			return format.parse(format.format(new Date(Long.parseLong(millis))));
		} catch (NumberFormatException e) {
			return null;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 毫秒字符串按 pattern 格式化。不是数字时（如 "null000"）返回 ""。
	 */
	public static String getDateToString(String millis, String pattern) {
		try {
			// Long.parseLong accepts only an optional sign and digits, so "null000" lands in the
			// catch and yields "".
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
