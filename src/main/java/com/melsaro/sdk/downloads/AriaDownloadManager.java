/*
 * Starts a background download service for an ad's download model. It also registers a receiver
 * for package install and removal broadcasts. The intent and receiver are kept in static fields so
 * stopDownload can stop and unregister them, and each new download replaces both. A download
 * starts only when the model exists and a file path can be derived from its link.
 */
package com.melsaro.sdk.downloads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melsaro.sdk.core.model.DownloadAdModel;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;

public class AriaDownloadManager {

    private static Intent downloadIntent;
    private static BroadcastReceiver installedReceiver;

    public static void startDownload(Activity context, DownloadAdModel model) {
        try {
            if (model == null) {
                ADLog.simple("未获取到下载信息，不执行下载");
                return;
            }
            // The path is checked here only as a precondition; an empty path, for example when
            // external cache storage is unavailable, skips the download.
            String downloadFilePath = DownloadUtil.getDownloadFilePath(context, model.link);
            if (ADStringUtil.isEmpty(downloadFilePath)) {
                ADLog.simple("未获取到下载路径，不执行下载");
                return;
            }
            startDownloadService(context, model);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    private static void startDownloadService(Activity context, DownloadAdModel model) {
        downloadIntent = new Intent(context, AriaDownloadService.class);
        downloadIntent.putExtra("download_ad_model", model);
        context.startService(downloadIntent);
        // 创建下载成功应用安装广播接收器
        installedReceiver = new PackageReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");//注册安装广播
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addDataScheme("package");
        // Registering on the application context keeps the receiver alive after the calling
        // activity finishes.
        context.getApplicationContext().registerReceiver(installedReceiver, packageFilter);//注册广播接收者
    }

    public static void stopDownload(Context context) {
        try {
            // Unregistering must go through the same application context used for registration;
            // any failure here, including a receiver that was never registered, is caught.
            context.getApplicationContext().unregisterReceiver(installedReceiver);
            context.stopService(downloadIntent);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }


}
