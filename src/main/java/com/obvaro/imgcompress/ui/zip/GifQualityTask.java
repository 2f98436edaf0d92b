/*
 * A background worker that re-encodes the activity's GIF frames with the user's quality and size
 * settings, stores the result path in outputPath, and posts message 1 to the handler. Unlike
 * CompressThread, it passes the activity's quality and sizeProgress to compressGif. It scales
 * frames by a fixed 0.5 only for large images and never uses sampleRate.
 */
package com.obvaro.imgcompress.ui.zip;

import android.os.Handler;
import android.os.Message;

import com.obvaro.imgcompress.giftool.GifFrame;
import com.obvaro.imgcompress.giftool.GifUtil;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.tool.GIFCompress;

import java.util.ArrayList;

public final class GifQualityTask extends Thread {
    public final GifActivity activity;

    public GifQualityTask(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GifActivity gifActivity = this.activity;

        GifActivity.applyBitmaps(gifActivity);

        gifActivity.frames = GifUtil.processFrames(gifActivity.frames, gifActivity.quality);
        ImageInfo firstImage = gifActivity.getFirstImage();
        // The check passes when either side is at least 970. A 1000 by 600 image qualifies through
        // its width, while a 960 by 960 image is left unscaled.
        if (firstImage != null && (firstImage.getHeight() >= 970L || firstImage.getWidth() >= 970L)) {
            GIFCompress.scaleFrames(gifActivity.frames, firstImage.getWidth(), firstImage.getHeight(), 0.5);
        }

        GifFrame[] frames = gifActivity.frames;
        int quality = gifActivity.quality;
        int sizeProgress = gifActivity.sizeProgress;
        ArrayList selectedImages = gifActivity.selectedImages;
        String name = null;
        ImageInfo selected;
        // The assignment inside the condition fetches the first selected image; get(0) throws on
        // an empty list.
        if (selectedImages != null && (selected = (ImageInfo) selectedImages.get(0)) != null) {
            name = selected.getName();
        }

        gifActivity.outputPath = GIFCompress.compressGif(frames, quality, sizeProgress, name);
        gifActivity = this.activity;
        Handler handler = gifActivity.handler;
        // Message code 1 with obj 1 marks this task's completion. A null handler means no message
        // is sent.
        Message msg = handler != null ? handler.obtainMessage(1, Integer.valueOf(1)) : null;

        if (msg != null && gifActivity.handler != null) {
            handler = gifActivity.handler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }
}
