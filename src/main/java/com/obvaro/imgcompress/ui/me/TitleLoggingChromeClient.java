/*
 * Logs each page title a WebView reports under the bayes_log tag, after the default
 * WebChromeClient handling runs.
 */
package com.obvaro.imgcompress.ui.me;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solraren.component.BayesLogger;

public final class TitleLoggingChromeClient extends WebChromeClient {

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        BayesLogger.debug("bayes_log", title);
    }
}
