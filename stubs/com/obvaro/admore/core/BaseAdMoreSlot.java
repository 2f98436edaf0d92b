// Stand-in for the missing AdMore mediation core (com.obvaro.admore.core), written from its callers: the
// Advance/GroMore strategy and the ad server are not rebuilt, so no slot is ever sent to GroMore and
// the Advance load answers "no fill", which reaches the slot's listener as onAdFailed.
package com.obvaro.admore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.advance.AdvanceBaseAdspot;
import com.advance.itf.AdvanceLifecycleCallback;
import com.advance.model.SdkSupplier;

/** One AdMore slot: Advance loads it, unless the strategy hands it to GroMore (useGM). */
public abstract class BaseAdMoreSlot {
    public final String tag;
    public final Activity activity;
    /** The adspot id the slot was made with. */
    public final String slotKey;
    private final BaseAdMoreEventListener eventListener;
    /** The GroMore supplier picked by the strategy; none here. */
    public SdkSupplier supplier;
    public boolean useGM = false;
    public AMError amError;
    /** Show as soon as the load succeeds. */
    public boolean isLoadAndShow = false;

    public BaseAdMoreSlot(Activity activity, String adspotId, BaseAdMoreEventListener eventListener) {
        this.tag = "[" + getClass().getSimpleName() + "] ";
        this.activity = activity;
        this.slotKey = adspotId;
        this.eventListener = eventListener;
    }

    public abstract void loadOnly();

    public abstract void show();

    public abstract void loadAndShow();

    public abstract void loadGmAd();

    /** Passes the host activity's resume, pause and destroy to the callback. */
    public void registerLifecycle(AdvanceBaseAdspot adspot, final AdvanceLifecycleCallback callback) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) callback.onActivityResumed();
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) callback.onActivityPaused();
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    callback.onActivityDestroyed();
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /** Would hook the slot into the Advance strategy, which may pick GroMore; no strategy runs here. */
    public void initAdspot(AdvanceBaseAdspot adspot) {
    }

    /** The strategy loaded and picked GroMore: load the GroMore ad. */
    public void onAdvanceLoaded(AdvanceBaseAdspot adspot) {
        loadGmAd();
    }

    public void onAdvanceFailed(AdvanceBaseAdspot adspot) {
        handleFailed(amError != null ? amError : AMError.parseErr("102"));
    }

    public void handleSucceed() {
        if (eventListener != null) eventListener.onAdSucceed();
        if (isLoadAndShow) show();
    }

    public void handleFailed(AMError error) {
        if (eventListener != null) eventListener.onAdFailed(error);
    }

    public void handleShow() {
        if (eventListener != null) eventListener.onAdExposure();
    }

    public void handleClick() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    /** The ad server that takes these reports is not rebuilt: nothing is sent. */
    public void reportEcpm(String ecpm) {
    }

    public void reportGmLoad(AdvanceBaseAdspot adspot) {
    }

    public void reportGmSucceed(AdvanceBaseAdspot adspot) {
    }

    public void reportGmFailed(AdvanceBaseAdspot adspot) {
    }

    public void reportGmShow(AdvanceBaseAdspot adspot) {
    }

    public void reportGmClick(AdvanceBaseAdspot adspot) {
    }
}
