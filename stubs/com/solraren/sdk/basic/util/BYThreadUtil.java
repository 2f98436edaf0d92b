// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.util;

import android.os.Handler;
import android.os.Looper;

import com.solraren.sdk.basic.itf.BYBaseCallBack;

public class BYThreadUtil {
    /** Runs the callback on the main thread: at once when already there, else posted. */
    public static void switchMainThread(final BYBaseCallBack callBack) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.call();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.call();
            }
        });
    }
}
