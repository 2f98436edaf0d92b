// Stand-in for UMeng Share's image content.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The context and drawable id are ignored, so this stub holds no picture, unlike UMeng's
     * UMImage, which builds its image from that resource.
     */
    public UMImage(Context context, int drawableRes) {
    }
}
