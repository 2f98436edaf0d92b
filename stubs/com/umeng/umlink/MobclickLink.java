// Stand-in for UMeng U-Link (not on the Maven registry): a link that opened the app is read here
// (its path and query); there is no UMeng server to ask for install parameters, so there are none.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class MobclickLink {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, final Uri uri, final UMLinkListener listener) {
        final HashMap<String, String> query = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onLink(uri.getPath(), query);
            }
        });
    }

    /**
     * The context and clipBoardEnabled are ignored, and onError is never called; UMeng's U-Link
     * may read the clipboard for install parameters when that flag is true.
     */
    public static void getInstallParams(Context context, boolean clipBoardEnabled, final UMLinkListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onInstall(new HashMap<String, String>(), Uri.EMPTY);
            }
        });
    }
}
