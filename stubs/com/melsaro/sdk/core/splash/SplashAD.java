// Front of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: thin, it creates
// the SDK's own SplashADImp and hands calls on; what the Imp tells its SplashADListener goes on to the
// host's request listener (fetched, failed) and to the fetched data's render listener (shown,
// clicked, closed, failed while showing).
package com.melsaro.sdk.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.sdk.util.ADError;

public class SplashAD {
    private final Activity activity;
    private final String adspotId;
    private final MercurySplashData splashData = new MercurySplashData();
    private MercurySplashRequestListener requestListener;
    private TextView skipView;
    private int requestTimeoutMs;
    private boolean showInNotch;
    private boolean forceClose;
    /** Made at fetch, as it takes the skip view and the request timeout in its constructor. */
    private SplashADImp imp;

    private final SplashADListener listener = new SplashADListener() {
        @Override
        public void onADPresent() {
            if (requestListener != null) {
                requestListener.onAdSuccess(splashData);
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADExposure() {
            if (splashData.getRenderListener() != null) {
                splashData.getRenderListener().onRenderSuccess();
            }
        }

        @Override
        public void onADClicked() {
            if (splashData.getRenderListener() != null) {
                splashData.getRenderListener().onClicked(null);
            }
        }

        @Override
        public void onADDismissed() {
            if (splashData.getRenderListener() != null) {
                splashData.getRenderListener().onCountDown();
            }
        }

        /** Before the host shows the ad (and sets its render listener) a failure is the fetch's. */
        @Override
        public void onNoAD(ADError adError) {
            if (splashData.getRenderListener() != null) {
                splashData.getRenderListener().onRenderFail(adError);
            } else if (requestListener != null) {
                requestListener.onAdFailed(adError);
            }
        }
    };

    /** The hosts pass their Activity, which the SDK's ads need. */
    public SplashAD(Context context, String adspotId) {
        this.activity = (Activity) context;
        this.adspotId = adspotId;
    }

    public void setRequestListener(MercurySplashRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void showInNotch(boolean show) {
        showInNotch = show;
    }

    public void setForceClose(boolean forceClose) {
        this.forceClose = forceClose;
    }

    public void setRequestTimeout(int timeoutMs) {
        requestTimeoutMs = timeoutMs;
    }

    public void setCustomSkipView(TextView skipView) {
        this.skipView = skipView;
        if (imp != null) {
            imp.customSkipView = skipView;
        }
    }

    public void fetchAdOnly() {
        imp = new SplashADImp(activity, adspotId, skipView, requestTimeoutMs, listener);
        imp.showInNotch(showInNotch);
        imp.setForceClose(forceClose);
        imp.fetchOnly();
    }

    public MercurySplashData getMercurySplashData() {
        return splashData;
    }

    public void showAd(Activity activity, ViewGroup container) {
        if (imp != null) {
            imp.showAD(container);
        }
    }

    public int getEcpm() {
        return imp == null ? 0 : imp.getECPM();
    }

    public void destroy() {
        if (imp != null) {
            imp.destroy();
        }
    }
}
