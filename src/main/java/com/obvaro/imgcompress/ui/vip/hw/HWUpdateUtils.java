/*
 * Keeps static HMS update state and checks whether HMS Core is present by reading the package info
 * of com.huawei.hwid through the application's package manager. The class is abstract and its
 * members static, so it is used without an instance.
 */
package com.obvaro.imgcompress.ui.vip.hw;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.MyApplication;
import com.huawei.hms.jos.AppUpdateClient;

public abstract class HWUpdateUtils {
    /**
     * Both fields start null, and nothing in this class assigns them.
     */
    public static AppUpdateClient appUpdateClient;
    public static AppUpdateCallback checkUpdateCallBack;

    // HMS Core counts as missing when the version code of com.huawei.hwid cannot be read
    public static boolean shouldSkipHms() {
        boolean missing = false;
        String versionCode = null;
        PackageInfo packageInfo;
        try {
            // Flags 0 asks for basic package info only; any installed version of the package
            // counts as present.
            packageInfo = MyApplication.Companion.getInstance().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (PackageManager.NameNotFoundException e) {
            BayesLogger.error("bayes_log_hwjobs", "directGetHmsVersionCode:" + e.getMessage());
            e.printStackTrace();
            // A missing package is not passed to the caller as an error; it yields null and so a
            // result of true.
            packageInfo = null;
        }
        if (packageInfo != null) {
            // Boxing then calling toString turns a versionCode of 30 into "30".
            versionCode = Integer.valueOf(packageInfo.versionCode).toString();
        }
        BayesLogger.debug("bayes_log_hwjobs", "[directGetHmsVersionCode]: " + versionCode);
        // missing is never set to true, and Integer.toString never returns an empty string, so the
        // result is true exactly when packageInfo is null.
        return versionCode == null || versionCode.length() == 0 ? true : missing;
    }
}
