// Stand-in for the Toaster library's ToastStrategy under the R8 names that the app's own
// com.hjq.toast.e uses: static f = main-thread handler, c = mode (0 replace, 1 queue),
// d = token of the posted shows, e = uptime of the last queued show. show() puts up the toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastStrategy implements toastapi.ToastStrategyApi {
    public static final Handler f = new Handler(Looper.getMainLooper());

    static Application sApplication;

    public int c;
    public final Object d = new Object();
    public long e;

    private WeakReference<Toast> current;

    // Main thread only (the posted a_2 runnables call it).
    public void show(ToastParams params) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init() must be called first");
        }
        Toast last = current != null ? current.get() : null;
        if (last != null && c == 0) {
            last.cancel();
        }
        // The style in c is ignored for a plain system toast, where the library builds the toast's
        // view from that style.
        Toast toast = Toast.makeText(sApplication, params.a, params.b == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        current = new WeakReference<>(toast);
    }
}
