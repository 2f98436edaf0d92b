/*
 * Builds one explicit intent for WebViewActivity that carries url and ext as string extras under
 * those keys, and starts it at once.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.content.Intent;

import com.obvaro.imgcompress.ui.kt.PrefUtil;
import com.obvaro.imgcompress.ui.meinsidepage.WebViewActivity;

/**
 * Opens a page in the app's WebViewActivity; ext is the extra form text that WebViewActivity posts
 * along with the client info when the page is the support page.
 */
public class JumpUtils {

    public static void openWebPage(String url, String ext) {
        // Uses the application context from PrefUtil, so callers need no Activity. url and ext are
        // passed on as they are, null included.
        Context context = PrefUtil.INSTANCE.getAppContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ext", ext);
        // Started from the application context, so it needs a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
