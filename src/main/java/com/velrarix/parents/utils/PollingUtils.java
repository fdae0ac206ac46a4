/*
 * Starts a service at once and then repeatedly through AlarmManager, and later cancels that
 * schedule. Start and stop both build their intent with getIntent and request code 0, so stop only
 * finds the alarm if it gets the same service class and action that start used.
 */
package com.velrarix.parents.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用 AlarmManager 定时启动轮询服务。开始和停止必须用同一个服务类和 action。
 */
public class PollingUtils {

    /**
     * 立即启动一次，之后每 seconds 秒启动一次 cls 服务（intent 的 action 为 action）
     */
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, getIntent(context, cls, action),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME counts from boot and does not wake the device; the first trigger is
        // now, then every seconds * 1000 ms. The long literal keeps the product out of int
        // overflow for large intervals.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                seconds * 1000L, pendingIntent);
    }

    /**
     * 取消定时并停止服务
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getIntent(context, cls, action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();
        // Besides the cancelled alarm, this stops any instance of the service that is already
        // running.
        context.stopService(intent);
    }

    private static Intent getIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        return intent;
    }
}
