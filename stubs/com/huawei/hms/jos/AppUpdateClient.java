// Stand-in for HMS JOS's app-update check (Huawei repository only, needs HMS Core and AppGallery on
// the device): it reports that there is no update (status 3), unless the callback was released.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final int NO_UPGRADE_INFO = 3;

    private volatile CheckUpdateCallBack callback;

    AppUpdateClient() {
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callback = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CheckUpdateCallBack listener = callback;
                if (listener != null) {
                    listener.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO));
                }
            }
        });
    }

    // For the update dialog of androidx.camera.core.impl.c (the app's R8 class, not in the tree);
    // never reached, as no update is reported, and there is no AppGallery here to show one.
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }

    public void releaseCallBack() {
        callback = null;
    }
}
