// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the service that downloads an ad's app (extra "download_ad_model") to the SDK's download
// path, reports its download trackers and then hands the file to the installer.
package com.melsaro.sdk.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.melsaro.sdk.core.model.DownloadAdModel;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ThreadPoolUtil;
import com.melsaro.sdk.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AriaDownloadService extends Service {
    private final List<DownloadData> downloads = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadAdModel model = intent == null ? null : (DownloadAdModel) intent.getSerializableExtra("download_ad_model");
        if (model == null) {
            return START_NOT_STICKY;
        }
        for (DownloadData data : downloads) {
            if (data.url.equals(model.link)) {
                ToastUtil.showToast(this, "正在下载中");
                return START_NOT_STICKY;
            }
        }
        final DownloadData data = new DownloadData();
        data.adModel = model;
        data.id = startId;
        data.url = model.link;
        downloads.add(data);
        ToastUtil.showToast(this, "开始下载");
        if (model.needReportDownload) {
            NetworkRequestUtil.reportToUrls(model.downloadtk, this);
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(data.url, DownloadUtil.getDownloadFilePath(AriaDownloadService.this, data.url));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        downloads.remove(data);
                        if (ok) {
                            if (data.adModel.needReportDownload) {
                                NetworkRequestUtil.reportToUrls(data.adModel.downloadedtk, AriaDownloadService.this);
                            }
                            DownloadUtil.installApk(AriaDownloadService.this, data.adModel);
                        } else {
                            ToastUtil.showToast(AriaDownloadService.this, "下载失败");
                        }
                        if (downloads.isEmpty()) {
                            stopSelf();
                        }
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    private static boolean download(String url, String path) {
        File target = new File(path);
        File temp = new File(path + ".tmp");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Throwable t) {
            ADLog.e("下载失败：" + t);
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }
}
