/*
 * Reads the CHANNEL meta-data entry of the app's own package through the package manager, using
 * the application instance as context, and returns it as text. Every failure path yields "unKnow":
 * a failed package lookup, no meta-data, or a missing or empty value.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obvaro.imgcompress.MyApplication;

public abstract class ChannelUtils {

    public static final String getChannel() {
        Context context = MyApplication.Companion.getInstance();

        String packname = context.getPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(packname, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // appInfo stays null when the lookup threw, and metaData is null when no meta-data is
        // declared, so both cases fall back.
        if (null == appInfo || null == appInfo.metaData) {
            return "unKnow";
        }
        // get returns Object because a numeric manifest value is stored as a number, hence the
        // toString below; 12 becomes "12".
        Object channelNumber = appInfo.metaData.get("CHANNEL");
        if (channelNumber != null) {
            String result = channelNumber.toString();
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            return "unKnow";
        }

        return "unKnow";
    }


}
