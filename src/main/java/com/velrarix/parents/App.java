/*
 * Keeps a process-wide list of activities that register through addActivity, so callers can finish
 * one, finish those matching class names, finish all, or end the process. The list is static and
 * shared by every method; exit finishes and clears it, sets it to null and then kills the process,
 * while killAllActivitys only empties it. onCreate initialises GlobalUtils and Config before
 * publishing the instance, so getInstance returns null until then.
 */
package com.velrarix.parents;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.velrarix.parents.config.Config;
import com.velrarix.parents.utils.GlobalUtils;

import java.util.LinkedList;

public class App extends Application {

	/**
	 * 上下文对象
	 */
	private static App mInstance = null;

	/**
	 * activity列表
	 */
	private static LinkedList<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() { // 应用程序启动时候被执行，但并不如同Activity先后顺序，整个应用程序在内存中也只有一份实例
		super.onCreate();
		GlobalUtils.init(this);
		Config.initConfig(this);
		Config.initConfig(this);
		mInstance = this;
	}

	public static App getInstance() {
		return mInstance;
	}


	/**
	 * 添加Activity方法
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activityList != null) {
			activityList.add(activity);
			Log.e("正在添加", activity.getLocalClassName() + "到activityList中");
		}
	}

	/**
	 * 退出程序方法
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null)
				activity.finish();
		}

		if (activityList != null) {
			activityList.clear();
			activityList = null;
		}
		
		exitSystem();
	}

	/**
	 * 退出所有的Activity
	 */
	public static void killAllActivitys() {
		if (activityList != null) {
			for (Activity activity : activityList) {
				if (activity != null)
					activity.finish();
			}
			// Only emptied, so activities opened afterwards are tracked again.
			activityList.clear();
		}
	}

	/**
	 * 退出应用程序
	 */
	public static void exitSystem() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 删除activity销毁的现有的Activity
	 * 
	 * @param activity
	 */
	public void killActivity(Activity activity) {
		if (activityList != null && activity != null) {
			// Removes the first occurrence only; the activity is finished even when it was never
			// registered.
			int position = activityList.indexOf(activity);
			if (position >= 0) {
				activityList.remove(position);
				Log.e("正在删除：", activity.getLocalClassName() + " 从Activitys中");
			}
			activity.finish();
		}
	}

	/**
	 * 根据传进来的Activity的名称加以验证处理
	 * 
	 * @param classNameStrings
	 */
	public void closeActivityByClassName(String[] classNameStrings) {
		if (classNameStrings != null && classNameStrings.length > 0) {
			for (String className : classNameStrings) {
				Activity mActivity = findActivityByClassName(className);
				if (mActivity != null && !mActivity.isFinishing()) {
					// Finished activities stay in the list, and at most one activity per name is
					// finished here.
					mActivity.finish();
				}
			}
		}
	}

	// 根据传进来的类名 获取列表中对应的Activity对象
	private Activity findActivityByClassName(String className) {
		// Matches the fully qualified class name and keeps the last live match in list order; a
		// null entry ends the search and yields null even after an earlier match.
		Activity returnActivity = null;
		for (Activity mActivity : activityList) {
			if (mActivity != null) {
				Log.e("TTTT",
						" class names = " + mActivity.getClass().getName());
				if (mActivity.getClass().getName().equals(className)
						&& !mActivity.isFinishing()) {
					returnActivity = mActivity;
				}
			} else {
				returnActivity = null;
				break;
			}
		}
		return returnActivity;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) { // 配置文件改变时被执行(例如横竖屏切换)
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() { // 低内存时被执行
		super.onLowMemory();
	}

	@Override
	public void onTerminate() { // 退出应用程序时被执行
		// Finishes registered activities without clearing the list, then kills the process.
		for (Activity activity : activityList) {
			if (activity != null) {
				Log.e("APP退出时结束：", activity.getLocalClassName());
				activity.finish();
			}
		}
		exitSystem();
		super.onTerminate();
	}

}
