/*
 * Receives the activity whose destruction LifeCallBack has just logged.
 */
package com.melsaro.sdk.core.config;

import android.app.Activity;

public interface LifeDestroyListener {
    void onDestroy(Activity destroyActivity);
}
