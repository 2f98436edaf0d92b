// Stand-in for the notch-screen helper that the vendored Mercury SDK shades (under
// com.melsaro.sdk.thirdParty.notch): the notch is a device matter, read here through Android's own
// DisplayCutout (API 28+); older systems report no notch.
package com.melsaro.sdk.thirdParty.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    /** Lets the window draw into the notch area. */
    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Answers once the window's insets are known. */
    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
                DisplayCutout cutout = cutoutOf(decorView);
                if (cutout != null) {
                    info.notchRects.addAll(cutout.getBoundingRects());
                    info.hasNotch = !info.notchRects.isEmpty();
                }
                callback.onResult(info);
            }
        });
    }

    public boolean hasNotch(Activity activity) {
        DisplayCutout cutout = cutoutOf(activity.getWindow().getDecorView());
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    private static DisplayCutout cutoutOf(View decorView) {
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
