// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: what a rich-media splash view tells its ad (resource state, click, interaction reports).
package com.melsaro.sdk.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface RichMediaActionListener {
    void onResourceErr();

    void onResourceReady(Drawable resource);

    void onClicked(View v);

    void reportActive();

    void reportLeftShake();

    void reportRightShake();

    void reportLeftSwipe();

    void reportRightSwipe();
}
