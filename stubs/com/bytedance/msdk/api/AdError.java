// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** What every load answers here: no ad, delivered later on the main thread like a network answer. */
    public static void postNoFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new AdError(20001, "no fill"));
            }
        });
    }

    public interface Callback {
        void onError(AdError error);
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
