// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.util.ADError;

public class NativeExpressAD {
    private NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, String adspotId, ADSize adSize, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setWidthBlankDP(int blankDp) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(ADError.CODE_NO_AD, "no fill"));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
