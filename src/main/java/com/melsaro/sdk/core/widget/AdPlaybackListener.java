/*
 * Callbacks an ad player uses to report start, ready, progress, click, skip, completion, close and
 * errors.
 */
package com.melsaro.sdk.core.widget;

import com.melsaro.sdk.util.ADError;

public interface AdPlaybackListener {

    public void start();
    public void onError( ADError error);
    public void onAdComplete();
    public void onAdReady();
    public void onAdClosed();
    public void onProgress(long progress);
    public void onAdSkipped();
    public void onAdClicked();

}
