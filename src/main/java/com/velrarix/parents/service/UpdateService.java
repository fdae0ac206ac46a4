/*
 * Acts only when started with the extra "type" equal to "1"; any other value, or no extra at all,
 * stops the service at once. Otherwise it downloads Constant.UPDATE_URL into update.apk in the
 * app's external files folder. On success it opens the system installer on that file. Both success
 * and failure end with stopSelf, so the service lives only as long as one download.
 */
package com.velrarix.parents.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.velrarix.parents.config.Constant;
import com.velrarix.parents.http.HttpUtil;
import com.velrarix.parents.view.Toaster;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * 下载新版本安装包（Constant.UPDATE_URL），下载完成后交给系统安装
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // SettingActivity starts the download with type "1".
        String type = intent.getStringExtra("type");
        // TextUtils.equals accepts null, so a start without the extra takes this branch instead of
        // throwing.
        if (!TextUtils.equals("1", type)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Toaster.showToast("正在下载新版本");
        // The fixed file name means every download targets the same file.
        File apkFile = new File(getExternalFilesDir(null), "update.apk");
        HttpUtil.get(Constant.UPDATE_URL, new FileAsyncHttpResponseHandler(apkFile) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The installer runs as its own activity, so calling stopSelf right after does not
                // close it.
                installApk(file);
                stopSelf();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Toaster.showToast("下载失败，请稍后重试");
                stopSelf();
            }
        });
        // Because this is NOT_STICKY, the system does not restart the service if the process dies
        // mid-download.
        return START_NOT_STICKY;
    }

    /**
     * 调用系统安装界面
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what routes this view intent to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required because startActivity is called from a Service rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
