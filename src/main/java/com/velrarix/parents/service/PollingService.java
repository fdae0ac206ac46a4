/*
 * Each start command builds a fresh PollingConnecter, with this service passed as both constructor
 * arguments, and sends one poll request. The reply arrives through the ActivityListener callbacks.
 * onAPIDataSuccess reads the parsed PollingResult back from the connecter stored in the field and
 * posts a notification only when the result exists and is_view equals "0". Failures are ignored
 * until the next start.
 */
package com.velrarix.parents.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.MainActivity;
import com.velrarix.parents.http.connect.PollingConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.PollingResult;

/**
 * 后台轮询新作业。PollingUtils.startPollingService用闹钟以"pollingAction"定时启动本服务，
 * 每次启动查询一次，有未查看的新作业时发通知。
 */
public class PollingService extends Service implements ActivityListener {

    /**
     * A fixed id means each new notify replaces the earlier notification instead of stacking
     * another one.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Assigned in onStartCommand and read in onAPIDataSuccess, so the success callback relies on
     * onStartCommand having set it first.
     */
    private PollingConnecter mPollingConnecter;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both arguments are this service, which implements ActivityListener, so the reply returns
        // to the callbacks below.
        mPollingConnecter = new PollingConnecter(this, this);
        mPollingConnecter.sendPollingHwResquest();
        // The alarm starts the service again, so it is not restarted by the system.
        return START_NOT_STICKY;
    }

    @Override
    public void onAPIDataSuccess(String action) {
        // The result is fetched from the connecter rather than passed in. The action argument is
        // not checked, so any success callback runs this test.
        PollingResult mPollingResult = mPollingConnecter.getPollingResult();
        // is_view "0": 有新的作业还没有查看
        if (mPollingResult != null && "0".equals(mPollingResult.getIs_view())) {
            showNotification();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String action) {
        // "relogin" has already stopped the polling in PollingConnecter; other failures wait for
        // the next poll.
    }

    private void showNotification() {
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity at the top of its task
        // instead of stacking a new copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every poll reuses one PendingIntent and
        // updates it in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel(true) removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.lists_ic_notification)
                .setContentTitle("新作业")
                .setContentText("您有批改完成的新作业，点击查看")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
