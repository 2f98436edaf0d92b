// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.widget;

import android.os.Handler;
import android.os.Looper;

import com.solraren.sdk.basic.itf.BYAbsCallBack;

/** Calls the callback on the main thread every interval until cancelled. */
public class BYScheduleTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private final BYAbsCallBack<BYScheduleTimer> callBack;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            callBack.invoke(BYScheduleTimer.this);
            if (!cancelled) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public BYScheduleTimer(long intervalMs, BYAbsCallBack<BYScheduleTimer> callBack) {
        this.intervalMs = intervalMs;
        this.callBack = callBack;
    }

    public void start() {
        cancelled = false;
        handler.postDelayed(tick, intervalMs);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
