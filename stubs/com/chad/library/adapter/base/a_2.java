// Stand-in for an R8-merged runnable of the Toaster library that R8 placed in this package; the
// app's com.hjq.toast.e posts new a_2(2, strategy, params) to show a toast (kind 2 = show).
package com.chad.library.adapter.base;

import com.hjq.toast.ToastParams;
import com.hjq.toast.ToastStrategy;

public final class a_2 implements Runnable {
    private final int kind;
    private final ToastStrategy strategy;
    private final ToastParams params;

    public a_2(int kind, ToastStrategy strategy, ToastParams params) {
        this.kind = kind;
        this.strategy = strategy;
        this.params = params;
    }

    @Override
    public void run() {
        if (kind == 2) {
            strategy.show(params);
        }
    }
}
