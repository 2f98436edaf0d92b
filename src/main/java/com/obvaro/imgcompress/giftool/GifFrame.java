/*
 * Holds one frame passed between GifDecoder and GifUtil. Both fields are public and mutable, and
 * the constructor stores the bitmap reference rather than copying it.
 */
package com.obvaro.imgcompress.giftool;

import android.graphics.Bitmap;

/**
 * One frame of an animated GIF: the full-size picture and how long it stays on screen.
 */
public class GifFrame {
    public Bitmap bitmap;
    /** Display time in milliseconds; 0 when the GIF gives none. */
    public int delay;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
