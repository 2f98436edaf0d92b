package com.obvaro.imgcompress.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.ui.kt.SystemUtil;

import resource.StringResolver;

public final class ExternalLinkWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            // Returning false for a null URL leaves the load to the WebView's default handling.
            return false;
        }
        try {
            // App schemes are handed to the system instead of the WebView
            if (url.startsWith("weixin://") || url.startsWith("xhsdiscover://")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (webView != null) {
                    Context context = webView.getContext();
                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
                // True is returned even when the view or its context is null, so an app-scheme URL
                // is never loaded as a web page.
                return true;
            }
            if (webView == null) {
                // With no view there is nothing to load into, so the URL is reported as handled.
                return true;
            }
        } catch (Exception e) {
            String message = String.valueOf(e.getMessage());
            BayesLogger.debug("fu_fu", message);
            // startActivity throws when no installed app handles the intent. The message text is
            // matched to pick a toast, so this relies on the message carrying both that phrase and
            // the URL; any other failure is only logged.
            if (message.contains("No Activity found")) {
                if (message.contains("xhsdiscover://")) {
                    SystemUtil.INSTANCE.showToast(StringResolver.getString(R.string.product_xiaohongshu_info_none));
                } else if (message.contains("weixin://")) {
                    SystemUtil.INSTANCE.showToast(StringResolver.getString(R.string.product_wx_info_none));
                }
            }
            return false;
        }
        // Ordinary URLs are loaded in place, so navigation stays inside this WebView.
        webView.loadUrl(url);
        return true;
    }
}
