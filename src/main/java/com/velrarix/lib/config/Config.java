/*
 * Holds one application Context in a static field, set by initConfig and read by getContext.
 */
package com.velrarix.lib.config;

import android.content.Context;

public class Config 
{
	
	private static Context mContext;
	public static Context getContext(){
		return mContext;
	}
	
	public static void initConfig(Context context) {
		mContext = context;
	}
	
}
