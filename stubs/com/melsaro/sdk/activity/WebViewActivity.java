// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the SDK's landing-page screen, a plain WebView opening the ad's link (extra "model") or
// the given link and title (extras "link", "title").
package com.melsaro.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsaro.sdk.core.model.AdModel;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        Object model = getIntent().getSerializableExtra("model");
        if (model instanceof AdModel) {
            link = ((AdModel) model).link;
            title = ((AdModel) model).title;
        }
        setTitle(title == null ? "详情" : title);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (link != null) {
            webView.loadUrl(link);
        }
    }
}
