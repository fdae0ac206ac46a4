package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui (个推) push SDK's com.igexin.sdk.PushManager: only initialize and
 * getClientid. No push message is ever received.
 * initialize makes a client id once for the install and keeps it in SharedPreferences;
 * getClientid answers it after initialize, and null before.
 */
public class PushManager {

    private static final String PREFS_NAME = "igexin_push";

    private static final String KEY_CLIENT_ID = "client_id";

    private static PushManager instance;

    private boolean initialized;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 初始化：第一次调用时生成 client id（32 位十六进制）并保存。
     */
    public void initialize(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp.getString(KEY_CLIENT_ID, null) == null) {
            sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
    }

    /**
     * 返回本次安装的 client id；initialize 之前返回 null。
     */
    public String getClientid(Context context) {
        if (!initialized) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CLIENT_ID, null);
    }
}
