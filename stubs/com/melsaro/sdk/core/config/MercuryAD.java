// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.config;

import android.content.Context;

import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.Constants;

import java.util.Map;

public class MercuryAD {
    private static String appId;
    private static Map<String, String> customData;
    private static boolean preLoadMaterial;

    public static String getVersion() {
        return Constants.VERSION;
    }

    public static void initSDK(Context context, String appId, String appKey) {
        MercuryAD.appId = appId;
        ADLog.d("[MercuryAD] initSDK appId = " + appId);
    }

    public static void initCustom(Map<String, String> customData) {
        MercuryAD.customData = customData;
    }

    public static void needPreLoadMaterial(boolean need) {
        preLoadMaterial = need;
    }
}
