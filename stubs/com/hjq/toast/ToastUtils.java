// Stand-in for the Toaster library's ToastUtils (not served here): init keeps the application
// the toasts are made with (also in the library's entry point com.hjq.toast.e), show puts the text up on the main thread, replacing the one shown.
package com.hjq.toast;

import android.app.Application;

import com.chad.library.adapter.base.a_2;

public final class ToastUtils {
    private static final ToastStrategy STRATEGY = new ToastStrategy();

    private ToastUtils() {
    }

    // Like the library's init, it also sets up the library's own entry point e (application, strategy).
    public static void init(Application application) {
        ToastStrategy.sApplication = application;
        e.INSTANCE.setA(application);
        e.INSTANCE.setB(STRATEGY);
    }

    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        ToastParams params = new ToastParams();
        params.a = text;
        params.b = text.length() > 20 ? 1 : 0;
        params.d = STRATEGY;
        ToastStrategy.f.post(new a_2(2, STRATEGY, params));
    }
}
