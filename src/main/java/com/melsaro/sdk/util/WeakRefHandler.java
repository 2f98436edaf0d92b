/*
 * Handler that forwards each message to a Handler.Callback held only through a WeakReference, so
 * pending messages do not keep the callback reachable. Once the callback is collected, messages
 * are dropped silently.
 */
package com.melsaro.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler {

    private WeakReference<Handler.Callback> callbackRef;

    public WeakRefHandler(Handler.Callback callback) {
        // Handler() binds to the calling thread's Looper and fails if that thread has none.
        super();
        this.callbackRef = new WeakReference<Handler.Callback>(callback);
    }

    public WeakRefHandler(Handler.Callback callback, Looper looper){
        super(looper);
        this.callbackRef = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().handleMessage(msg);
        }
    }
}
