// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: the
// facts of one shown ad that its screen's helpers share.
package com.melsaro.sdk.core;

import android.app.Activity;

import com.melsaro.sdk.core.model.AdModel;

public class AdInfo {
    /** The screen showing the ad. */
    public Activity activity;
    public AdModel adModel;
    /** When the ad's response arrived (fills __RESPONSE_TIME__ in the impression urls). */
    public long responseTimeStamp;
}
