/*
 * Runs GifDecoder over ZipActivity's first image on its own thread, stores the frames in
 * activity.sourceFrames and then posts message 2 to activity.handler. m_2 will not compress while
 * sourceFrames is null, so a failed decode keeps compression blocked.
 */
package com.obvaro.imgcompress.ui.zip;

import com.obvaro.imgcompress.giftool.GifDecoder;
import com.obvaro.imgcompress.giftool.GifFrame;

import java.io.FileInputStream;

/**
 * Decodes ZipActivity's first image as a GIF off the main thread; the frames go to sourceFrames
 * (null when the file can't be read) and the handler gets message 2.
 */
public final class GifDecodeThread extends Thread {
    public final ZipActivity activity;

    public GifDecodeThread(ZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GifFrame[] frames = null;
        try (FileInputStream inputStream = new FileInputStream(activity.getFirstImage().getPath())) {
            GifDecoder decoder = new GifDecoder();
            if (decoder.read(inputStream) == GifDecoder.STATUS_OK && decoder.frames != null) {
                frames = decoder.frames.toArray(new GifFrame[0]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Assigned before the message goes out, so the handler already sees the result when
        // message 2 arrives.
        activity.sourceFrames = frames;
        activity.handler.sendMessage(activity.handler.obtainMessage(2, 2));
    }
}
