/*
 * Derives where a downloaded APK lives: the external cache directory plus the MD5 of its URL. The
 * same URL always maps to the same file for both the download start check and installApk.
 * installApk opens the system installer for that file and can send an install report. It also
 * records the model in ADSetting. The remaining helpers read a package name from an archive and
 * hook app lifecycle callbacks.
 */
package com.melsaro.sdk.downloads;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.config.LifeDestroyListener;
import com.melsaro.sdk.core.model.DownloadAdModel;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.thirdParty.videocache.ProxyCacheUtils;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.ToastUtil;

import java.io.File;

/**
 * 描述  下载工具
 */
public class DownloadUtil {

    /**
     * 获取下载文件目录
     */
    public static String getDownloadFileDirectory(Context mContext) {
        String appCacheDir = "";
        try {
            // getExternalCacheDir returns null when external storage is unavailable, which leaves
            // the result as an empty string.
            File file = mContext.getExternalCacheDir();
            if (file != null) {
                appCacheDir = file.getAbsolutePath();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appCacheDir;
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadFilePath(Context mContext, String url) {
        String appCacheDir = "";
        try {
            String fileName = ProxyCacheUtils.computeMD5(url);
            String directory = getDownloadFileDirectory(mContext);
            // An empty directory yields an empty path that callers treat as "no path"; otherwise,
            // for example, a cache directory of /x/cache gives /x/cache/ followed by the URL's MD5
            // hex string.
            if (!ADStringUtil.isEmpty(directory)) {
                appCacheDir = directory + File.separator + fileName;
            }
            return appCacheDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appCacheDir;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context mContext, DownloadAdModel model) {
        try {
            DownloadManager downloadManager = (DownloadManager) mContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            // A null model or link throws here and is caught, so nothing is installed.
            File apkFile = new File(getDownloadFilePath(mContext, model.link));
            if (!apkFile.exists()){
                ToastUtil.showToast(mContext,"安装失败，文件不存在");
                return;
            }
            ADLog.high("[installApk] 文件大小："+apkFile.length());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = mContext.getApplicationContext().getPackageName();
                uri = FileProvider.getUriForFile(mContext, packageName + ".mry_fileprovider", apkFile);
                //版本在7.0以上是不能直接通过uri访问的
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                if (!apkFile.exists()){
                    ToastUtil.showToast(mContext,"安装失败，文件不存在");
                } else {
                    Uri apkuri = null;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须调用
                    apkuri = Uri.fromFile(apkFile);
                    intent.setDataAndType(apkuri, "application/vnd.android.package-archive");
                }
            }
            mContext.startActivity(intent);
            // The report is sent as soon as the installer is launched, only for models marked
            // needReportDownload.
            if (model.needReportDownload) {
                ADLog.high("app安装上报");
                NetworkRequestUtil.reportToUrls(model.installtk, mContext);//下载安装完成上报
            }
            ADSetting.getInstance().setDownloadAdModel(model);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取apk文件的包名
     */
    public static String getApkPackageName(Context context, String apkPath) {
        // Returns the package name on success, an empty string if parsing throws, and null when
        // the archive cannot be parsed.
        String fileName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            int flags = PackageManager.GET_ACTIVITIES;
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, flags);
            if (packageInfo != null) {
                fileName = packageInfo.applicationInfo.packageName;
                return fileName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        return null;
    }


    //注册app销毁回调
    public static void regAppDestroyLifeCallback(Context context,LifeDestroyListener destroyListener){
        try {

            Context appContext=context.getApplicationContext();
            // Callbacks are registered only when the application context is an Application;
            // otherwise nothing happens. Each call adds another LifeCallBack.
            if (appContext instanceof Application){
                LifeCallBack lifeCallBack=new LifeCallBack(destroyListener);
                ((Application) appContext).registerActivityLifecycleCallbacks(lifeCallBack);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
