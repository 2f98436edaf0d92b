package com.obvaro.imgcompress.ui.vip.hw;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.MyApplication;
import com.huawei.hms.jos.AppUpdateClient;

public abstract class HuaweiHmsHelper {
    public static AppUpdateClient updateClient;
    public static HuaweiUpdateCallback updateListener;

    // HMS Core counts as missing when the version code of com.huawei.hwid cannot be read
    public static boolean isHmsCoreMissing() {
        boolean missing = false;
        String versionCode = null;
        PackageInfo packageInfo;
        try {
            MyApplication.companion.getClass();
            packageInfo = MyApplication.Companion.getInstance().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (PackageManager.NameNotFoundException e) {
            BayesLogger.error("bayes_log_hwjobs", "directGetHmsVersionCode:" + e.getMessage());
            e.printStackTrace();
            // A missing package is not passed to the caller as an error; it yields null and so a
            // result of true.
            packageInfo = null;
        }
        if (packageInfo != null) {
            versionCode = Integer.valueOf(packageInfo.versionCode).toString();
        }
        BayesLogger.debug("bayes_log_hwjobs", "[directGetHmsVersionCode]: " + versionCode);
        // missing is never set to true, and Integer.toString never returns an empty string, so the
        // result is true exactly when packageInfo is null.
        return versionCode == null || versionCode.length() == 0 ? true : missing;
    }
}
