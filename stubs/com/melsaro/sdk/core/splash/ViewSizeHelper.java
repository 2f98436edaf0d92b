// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: sets a
// picture's size in its parent.
package com.melsaro.sdk.core.splash;

import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewSizeHelper {
    public static void resizeImage(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
    }
}
