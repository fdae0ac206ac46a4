/*
 * Static helpers over Android SharedPreferences, where the `type` argument names the preference
 * file and each call fetches the application context from GlobalUtils and opens that file in
 * private mode. Nothing is cached between calls. When the key is empty or there is no context, the
 * getters return a fixed fallback (null, false, 0) and the setters write nothing. Doubles are kept
 * as strings and parsed on read. The higher-level helpers store a User and an AppInfo as Gson JSON
 * under fixed keys, track a first-entry int flag, and hold feedback text, and every write goes
 * through apply().
 */
package com.velrarix.parents.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrarix.parents.model.app.AppInfo;
import com.velrarix.parents.model.app.User;
import com.google.gson.Gson;

public class SharedPreferencesUtils {

	/**
	 * Preference file names; callers pass them as the `type` argument to choose which file
	 * getSharedPreferences opens.
	 */
	public static final String COMMON_DATA = "common_data";

	public static final String USER_DATA = "user_data";

	public static final String API_DATA = "api_data";

	/**
	 * Despite sitting beside the file names, this is used as a key inside COMMON_DATA, holding the
	 * JSON of an AppInfo.
	 */
	public static final String APP_INFO = "APP_INFO";

	/**
	 * Key in USER_DATA holding the JSON of the registered User.
	 */
	private static final String NREGIST_User = "registUser";

	/**
	 * Key in COMMON_DATA whose int value stays 0 until setFristEntry stores 1.
	 */
	private static final String NFIRST_ENTRY = "firstEntry";

	/**
	 * Key in USER_DATA holding unsent feedback text.
	 */
	private static final String FEEDBACK_CONTENT = "feedback_content";

	/**
	 * Removes a single key from the named file; an empty key or a missing context leaves the file
	 * untouched.
	 */
	private static void resetValueByKey(String key, String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(key).apply();
		}

	}

	/**
	 * clear() drops every key in the file; an empty type name skips the call rather than opening a
	 * file with that name.
	 */
	public static void clearValueByType(String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(type) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.apply();
		}

	}

	/**
	 * Returns null when the key is empty or there is no context, but "" when the key is simply
	 * absent from the file; callers such as getRegistUser use TextUtils.isEmpty so both cases read
	 * as "nothing stored".
	 */
	public static String getStringValueByKey(String key, String type) {
		String result = null;
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			result = settings.getString(key, "");
		}
		return result;
	}

	/**
	 * Like the two-argument version, but the caller's value replaces "" for an absent key; an
	 * empty key or no context still yields null.
	 */
	public static String getStringValueByKey(String key, String type, String value) {
		String result = null;
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			result = settings.getString(key, value);
		}
		return result;
	}

	/**
	 * Reads the stored value first and skips the write when it is equal; because an absent key
	 * reads as "", storing "" under a key that was never set writes nothing.
	 */
	public static void setStringValueForKey(String key, String value, String type) {
			Context ctx = GlobalUtils.getApplicationContext();
			if (TextUtils.isEmpty(key) || ctx == null) {
			} else {
				String oldValue = getStringValueByKey(key, type);
				if (oldValue != null && oldValue.compareTo(value) == 0) {
				} else {
					SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(key, value);
					editor.apply();
				}
			}

	}

	/**
	 * An absent key, an empty key and a missing context all give false.
	 */
	public static boolean getBooleanValueByKey(String key, String type) {
		boolean result = false;
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			result = settings.getBoolean(key, false);
		}
		return result;
	}

	/**
	 * `flag` is returned only for an absent key; an empty key or missing context gives false
	 * whatever `flag` is.
	 */
	public static boolean getBooleanValueByKey(String key, String type, boolean flag) {
		boolean result = false;
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			result = settings.getBoolean(key, flag);
		}
		return result;
	}

	/**
	 * Unlike the string and int setters, this always writes without comparing to the old value.
	 */
	public static void setBooleanValueForKey(String key, boolean value,
			String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key, value);
			editor.apply();
		}
	}

	/**
	 * An absent key reads as 0, the same as a stored 0; isFristEntry depends on that.
	 */
	public static int getIntegerValueByKey(String key, String type) {
		int result = 0;
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			result = settings.getInt(key, 0);
		}
		return result;
	}

	/**
	 * Skips the write when the stored value, 0 if absent, already equals `value`, so writing 0 to
	 * an absent key stores nothing.
	 */
	public static void setIntegerValueForKey(String key, int value, String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (ctx == null) {
		} else {
			int oldValue = getIntegerValueByKey(key, type);
			if (oldValue == value) {
			} else {
				SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(key, value);
				editor.apply();
			}
		}
	}

	/**
	 * Doubles live in the file as strings; an absent key reads as "0", and text that does not
	 * parse, such as "abc", gives 0, while "3.5" gives 3.5.
	 */
	public static double getDoubleValueByKey(String key, String type) {
		double result = 0;
		Context ctx = GlobalUtils.getApplicationContext();
		if (TextUtils.isEmpty(key) || ctx == null) {
		} else {
			SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
			String corr = settings.getString(key, "0");
			try {
				result = Double.parseDouble(corr);
			} catch (Exception e) {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Stores the number as String.valueOf(value), so 2.0 is saved as "2.0", which
	 * getDoubleValueByKey parses back to 2.0.
	 */
	public static void setDoubleValueForKey(String key, double value, String type) {

		Context ctx = GlobalUtils.getApplicationContext();
		if (ctx == null) {
		} else {
			String oldValue = getStringValueByKey(key, type);
			if (oldValue == null || oldValue.equals(value)) {
			} else {
				SharedPreferences settings = ctx.getSharedPreferences(type, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(key, String.valueOf(value));
				editor.apply();
			}
		}
	}


	/**
	 * After this, getRegistUser returns null because the key reads back as "".
	 */
	public static void resetRegisterUser(){
		resetValueByKey(NREGIST_User,USER_DATA);
	}

	/**
	 * 是否是首次进入app。
	 * @return
     */
	public static boolean isFristEntry(){
		// 0 means the flag was never written, since an absent key reads as 0.
		int isFirstEntry=  getIntegerValueByKey(NFIRST_ENTRY,SharedPreferencesUtils.COMMON_DATA);
		return isFirstEntry == 0;
	}

	/**
	 * 设置首次进入app
	 */
	public static void setFristEntry(){
		// Any stored non-zero value makes isFristEntry false from then on.
		setIntegerValueForKey(NFIRST_ENTRY,1,SharedPreferencesUtils.COMMON_DATA);
	}

	public static User getRegistUser() {
		User user;
		// An absent key gives "" and an empty key or missing context gives null; both map to a
		// null user below.
		String memString = getStringValueByKey(NREGIST_User, USER_DATA);
		if (TextUtils.isEmpty(memString)) {
			user = null;
		} else {
			Gson gson = new Gson();
			user = gson.fromJson(memString, User.class);
		}
		return user;
	}

	/**
	 * A null user is ignored and does not clear the stored one; resetRegisterUser does that.
	 */
	public static void setRegisterUser(User user){
		if (user!=null){
			Gson gson = new Gson();
			String memString = gson.toJson(user);
			setStringValueForKey(NREGIST_User, memString, USER_DATA);
		}
	}

	/**
	 * 保存本地意见反馈内容
	 * @param content
     */
	public  static void setFeedbackContent(String content){
		// Goes through the compare-before-write path, so saving the same text twice writes once.
		setStringValueForKey(FEEDBACK_CONTENT,content,USER_DATA);
	}

	/**
	 * Returns "" when no feedback has been saved.
	 */
	public static String  getFeedbackContent(){
		return getStringValueByKey(FEEDBACK_CONTENT, USER_DATA);
	}

	public  static void reSetFeedbackContent(){
		resetValueByKey(FEEDBACK_CONTENT,USER_DATA);
	}

	/**
	 * Same pattern as getRegistUser: empty or absent data gives null, otherwise Gson parses the
	 * JSON into an AppInfo.
	 */
	public static AppInfo getAppInfo() {
		AppInfo info;
		String memString = getStringValueByKey(APP_INFO, COMMON_DATA);
		if (TextUtils.isEmpty(memString)) {
			info = null;
		} else {
			Gson gson = new Gson();
			info = gson.fromJson(memString, AppInfo.class);
		}
		return info;
	}

	public static void setAppInfo(AppInfo appinfo){
		// A null appinfo leaves the stored JSON as it is.
		if (appinfo!=null){
			Gson gson = new Gson();
			String appinfoStr = gson.toJson(appinfo);
			setStringValueForKey(APP_INFO, appinfoStr, COMMON_DATA);
		}
	}

}
