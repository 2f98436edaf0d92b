/*
 * Shows toasts through one static Toast reused across calls, so a new message replaces the current
 * text and duration instead of stacking another toast.
 */
package com.melsaro.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context ctx, String tip) {
        try {
            if(tip == null || "".equals(tip) || ctx == null){
                return;
            }
            // Tips longer than 15 characters get LENGTH_LONG: a 16-character tip shows long, and a
            // 15-character one shows short.
            int duration = tip.length() > 15 ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
            if(toast == null){
                // The first call builds the Toast from the application context, so the static
                // field holds no Activity.
                toast = Toast.makeText(ctx.getApplicationContext(),tip,duration);
            }else{
                toast.setText(tip);
                toast.setDuration(duration);
            }
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context ctx, int resId) {
        // Resolves the string resource and passes it to the String overload, which checks it.
        showToast(ctx, ctx.getString(resId));
    }
}
