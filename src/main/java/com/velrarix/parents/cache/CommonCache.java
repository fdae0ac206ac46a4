/*
 * Keeps data not tied to any user behind a lazily created single instance. saveAppInfo passes the
 * AppInfo straight to SharedPreferencesUtils, which stores it.
 */
package com.velrarix.parents.cache;

import com.velrarix.parents.model.app.AppInfo;
import com.velrarix.parents.utils.SharedPreferencesUtils;

/**
 * 与用户无关的缓存数据
 */
public class CommonCache {

    private static CommonCache instance;

    public static CommonCache getInstance() {
        if (instance == null) {
            instance = new CommonCache();
        }
        return instance;
    }

    /**
     * 保存应用信息（SharedPreferencesUtils 的 common_data）
     */
    public void saveAppInfo(AppInfo appInfo) {
        SharedPreferencesUtils.setAppInfo(appInfo);
    }
}
