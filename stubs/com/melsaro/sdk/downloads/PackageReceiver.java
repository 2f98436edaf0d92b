// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: hears an app being installed and, if it is the one the SDK last handed to the installer,
// reports that ad's installed trackers.
package com.melsaro.sdk.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.model.DownloadAdModel;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.util.ADLog;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        DownloadAdModel model = ADSetting.getInstance().getDownloadAdModel();
        if (model == null || packageName == null) {
            return;
        }
        String installed = DownloadUtil.getApkPackageName(context, DownloadUtil.getDownloadFilePath(context, model.link));
        if (packageName.equals(model.package_name) || packageName.equals(installed)) {
            ADLog.high("app安装完成上报");
            if (model.needReportDownload) {
                NetworkRequestUtil.reportToUrls(model.installedtk, context);
            }
            ADSetting.getInstance().setDownloadAdModel(null);
        }
    }
}
