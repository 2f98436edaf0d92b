/*
 * Dismisses the owner's dialog if it exists and is showing. It first removes pending message 1
 * from `d`, which `a$a` queues with a ten-second delay. Exceptions are passed to
 * `com.alipay.sdk.m.u.e.a`.
 */
package com.alipay.sdk.m.x;

import android.app.Dialog;

public class a$b implements Runnable {
    public final a_2 a;

    public a$b(a_2 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        a_2 outer = this.a;
        Dialog dialog = outer.a;
        if (dialog != null && dialog.isShowing()) {
            try {
                outer.d.removeMessages(1);
                outer.a.dismiss();
            } catch (Exception exception) {
                com.alipay.sdk.m.u.e.a(exception);
            }
        }
    }
}
