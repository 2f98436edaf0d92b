// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the SDK's entry point; it keeps what the host sets (media id and key, custom settings,
// the pre-load flag) where the SDK's own code reads it (AdConfigManager, ADSetting), and at init
// starts the SDK's material pre-cache (CacheUtil.requestPreCache, which reads the flag and media id).
package com.melsaro.sdk.core.config;

import android.content.Context;

import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.CacheUtil;
import com.melsaro.sdk.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class MercuryAD {
    public static String getVersion() {
        return Constants.VERSION;
    }

    public static void initSDK(Context context, String appId, String appKey) {
        AdConfigManager.getInstance().setMediaId(appId);
        AdConfigManager.getInstance().setMediaKey(appKey);
        CacheUtil.requestPreCache(context);
        ADLog.d("[MercuryAD] initSDK appId = " + appId);
    }

    public static void initCustom(Map<String, String> customData) {
        ADSetting.getInstance().customData = customData == null ? null : new HashMap<>(customData);
    }

    public static void needPreLoadMaterial(boolean need) {
        AdConfigManager.getInstance().setNeedPreLoadMaterial(need);
    }
}
