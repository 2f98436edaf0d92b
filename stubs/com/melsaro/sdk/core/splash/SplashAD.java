// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.sdk.util.ADError;

public class SplashAD {
    private MercurySplashRequestListener requestListener;

    public SplashAD(Context context, String adspotId) {
    }

    public void setRequestListener(MercurySplashRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void showInNotch(boolean show) {
    }

    public void setForceClose(boolean forceClose) {
    }

    public void setRequestTimeout(int timeoutMs) {
    }

    public void setCustomSkipView(TextView skipView) {
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requestListener != null) {
                    requestListener.onAdFailed(ADError.parseErr(ADError.CODE_NO_AD, "no fill"));
                }
            }
        });
    }

    /** Set only by a fetched ad; none is ever fetched here. */
    public MercurySplashData getMercurySplashData() {
        return null;
    }

    /** Nothing was fetched, so there is nothing to show. */
    public void showAd(Activity activity, ViewGroup container) {
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
        requestListener = null;
    }
}
