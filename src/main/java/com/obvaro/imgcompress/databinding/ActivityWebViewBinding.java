/*
 * Holds a ConstraintLayout root and the WebView inside it. It has no inflate or bind factory, so
 * callers pass both views to the constructor, and getRoot returns the layout given there.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final WebView webView;

    public ActivityWebViewBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
