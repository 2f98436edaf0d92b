// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solraren.sdk.basic.util.BYUtil;

public class BYDevice {
    /** Screen width in px. */
    public static int getSWValue() {
        return BYDisplay.getScreenWPx();
    }

    /** Screen height in px. */
    public static int getSHValue() {
        return BYDisplay.getScreenHPx();
    }

    /** 1: wifi, 2: mobile, 0: none or unknown. */
    public static int getNetworkValueNow() {
        Context ctx = BYUtil.getCtx();
        if (ctx == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
