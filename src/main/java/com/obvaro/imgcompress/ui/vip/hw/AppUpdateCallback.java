/*
 * Receives the results of an HMS app update check, and only onUpdateInfo acts; the store and
 * market callbacks are empty. A cancelled compulsory update takes priority: it invokes callback
 * and returns without reading status. Otherwise, for status 7 or 9 with an ApkUpgradeInfo extra,
 * it logs the fail cause and reason and has the JosApps update client show the update dialog on
 * the main thread after a delay.
 */
package com.obvaro.imgcompress.ui.vip.hw;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solraren.component.BayesLogger;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;

/**
 * Handles HMS update-check results: a cancelled compulsory update runs the callback, and status 7
 * or 9 schedules a task with the activity and the upgrade info.
 */
public final class AppUpdateCallback implements CheckUpdateCallBack {
    /**
     * Kept for the delayed dialog, which uses it both to get the update client and as the dialog's
     * host.
     */
    public final Activity activity;
    public final Function0<Unit> callback;

    public AppUpdateCallback(Activity activity, Function0<Unit> callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onMarketInstallInfo(Intent intent) {
    }

    @Override
    public final void onMarketStoreError(int i) {
    }

    @Override
    public final void onUpdateInfo(Intent intent) {
        // A null intent leads to no action and no callback.
        if (intent != null) {
            if (intent.getBooleanExtra("compulsoryUpdateCancel", false)) {
                this.callback.invoke();
                return;
            }
            // -99 is returned when the extra is absent, so it matches neither 7 nor 9.
            int status = intent.getIntExtra("status", -99);
            if (status == 7 || status == 9) {
                // Both extras have defaults when absent: the code becomes -99 and the reason null,
                // which concatenates as "null".
                BayesLogger.debug("bayes_log_hwjobs", "rtnCode = " + intent.getIntExtra("failcause", -99) + "rtnMessage = " + intent.getStringExtra("failreason"));
                Serializable updateInfo = intent.getSerializableExtra("updatesdk_update_info");
                // An extra that is absent or not an ApkUpgradeInfo leads to no dialog.
                if (updateInfo != null && (updateInfo instanceof ApkUpgradeInfo)) {
                    // Posted 500 ms later on the main looper, so it runs on the UI thread
                    // whichever thread delivers this callback.
                    ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) updateInfo;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, upgradeInfo, false), 500);
                }
            }
        }
    }

    @Override
    public final void onUpdateStoreError(int i) {
    }
}
