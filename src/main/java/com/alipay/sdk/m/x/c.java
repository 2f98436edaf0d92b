/*
 * Abstract `FrameLayout` that keeps its hosting `Activity` and a version string. `a()` returns
 * true only for exactly "v1" and returns false when the version is null.
 */
package com.alipay.sdk.m.x;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class c extends FrameLayout {
    public static final int c_3 = 0;
    public final Activity a;
    public final String b_3;

    public c(Activity activity, String version) {
        super(activity);
        this.a = activity;
        this.b_3 = version;
    }

    public final boolean a() {
        return "v1".equals(this.b_3);
    }
}
