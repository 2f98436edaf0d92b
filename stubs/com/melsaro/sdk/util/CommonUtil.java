// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers.
package com.melsaro.sdk.util;

import android.app.Activity;

import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.config.LargeADCutType;
import com.melsaro.sdk.core.model.AdModel;

public class CommonUtil {
    /** The host asked for creatives at their original size. */
    public static boolean isOriginalSizeMode(AdModel adModel) {
        return adModel != null && AdConfigManager.getInstance().getLargeADCutType() == LargeADCutType.ORIGINAL;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
