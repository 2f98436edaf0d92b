/*
 * Listens through method a: a true flag calls b() on the stored RequestTracker while holding the
 * RequestManager's monitor. A false flag does nothing.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.RequestTracker;

public final class n_2 implements e1.b {
    public final RequestManager b;
    public final RequestTracker a;

    @Override
    public final void a(boolean isConnected) {
        if (isConnected) {
            synchronized (this.b) {
                this.a.b();
            }
        }
    }

    public n_2(RequestManager requestManager, RequestTracker requestTracker) {
        this.b = requestManager;
        this.a = requestTracker;
    }
}
