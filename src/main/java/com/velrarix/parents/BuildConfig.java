package com.velrarix.parents;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean("true");
	public final static String APPLICATION_ID = "com.velrarix.parents";
	public final static String BUILD_TYPE = "debug";
	public final static String FLAVOR = "wandoujia_4";
	public final static int VERSION_CODE = 1;
	public final static String VERSION_NAME = "";
	/** Whether the application should print log. */
	public final static boolean LOG_DEBUG = true;
}
