// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.advance.model.AdvanceError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdvanceBaseAdspot {
    /** Every ad slot the app asked to load, in order (what the stand-in was asked; never pruned here). */
    public static final List<AdvanceBaseAdspot> requests = new CopyOnWriteArrayList<>();

    protected final Activity activity;
    protected final String adspotId;
    protected AdvanceBaseListener baseListener;
    private boolean destroyed;

    public AdvanceBaseAdspot(Activity activity, String adspotId) {
        this.activity = activity;
        this.adspotId = adspotId;
    }

    /** Loads and shows: no ad network answers here, so the listener hears "no fill". */
    public void loadStrategy() {
        loadOnly();
    }

    public void loadOnly() {
        requests.add(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && baseListener != null) {
                    onNoFill(new AdvanceError(AdvanceError.ERROR_NO_FILL, "no fill"));
                }
            }
        });
    }

    public String getAdspotId() {
        return adspotId;
    }

    protected void onNoFill(AdvanceError error) {
        baseListener.onAdFailed(error);
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }

    public void destroy() {
        destroyed = true;
        baseListener = null;
    }
}
