// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.melsaro.sdk.util.ADError;

/** The banner view the app puts on screen; it stays empty, as no ad comes. */
public class BannerAD extends FrameLayout {
    private BannerADListener listener;
    private int refreshSeconds;

    public BannerAD(Context context, String adspotId, BannerADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(ADError.CODE_NO_AD, "no fill"));
                }
            }
        });
    }

    /** No ad was won, so there is no price. */
    public int getEcpm() {
        return 0;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
