/*
 * Shows the owner's dialog field `a`, first creating it as a non-cancelable inner `d` instance
 * built from field `b`. Exceptions from showing are passed to `com.alipay.sdk.m.u.e.a`.
 */
package com.alipay.sdk.m.x;

public class a$a implements Runnable {
    public final a_2 a;

    public a$a(a_2 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        a_2 outer = this.a;
        if (outer.a == null) {
            (outer.a = outer.new d(outer.b)).setCancelable(false);
        }
        try {
            if (!outer.a.isShowing()) {
                outer.a.show();
                // Queued only when the dialog was not already showing, so repeated runs do not
                // stack delayed messages.
                outer.d.sendEmptyMessageDelayed(1, 10000L);
            }
        } catch (Exception exception) {
            com.alipay.sdk.m.u.e.a(exception);
        }
    }
}
