/*
 * A background worker that rebuilds the activity's frames, writes the compressed GIF and then
 * posts message 3 to the activity's handler. It reads and writes GifActivity fields directly.
 * Frames go through applyBitmaps and processFrames, are scaled to the first image's size, and are
 * then compressed into outputPath. The message is sent only after outputPath is assigned, so the
 * receiver can read it.
 */
package com.obvaro.imgcompress.ui.zip;

import android.os.Handler;
import android.os.Message;

import com.obvaro.imgcompress.giftool.GifUtil;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.tool.GIFCompress;

import java.util.ArrayList;

public final class CompressThread extends Thread {
    public final GifActivity activity;

    public CompressThread(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GifActivity gifActivity = this.activity;

        GifActivity.applyBitmaps(gifActivity);

        gifActivity.frames = GifUtil.processFrames(gifActivity.frames, gifActivity.quality);
        // Unless preview or original mode is selected, the sample rate is reset to 1.0 before
        // scaling.
        if (!gifActivity.isPreviewChecked && !gifActivity.isOriginalMode) {
            gifActivity.sampleRate = 1.0;
        }

        ImageInfo firstImage = gifActivity.getFirstImage();
        // With no first image, width and height both fall back to 1.
        long width = firstImage != null ? firstImage.getWidth() : 1L;
        firstImage = gifActivity.getFirstImage();
        GIFCompress.scaleFrames(gifActivity.frames, width, firstImage != null ? firstImage.getHeight() : 1L, gifActivity.sampleRate);
        ArrayList selectedImages = gifActivity.selectedImages;
        ImageInfo selected = selectedImages != null ? (ImageInfo) selectedImages.get(0) : null;
        // Uses the fixed arguments 10 and 100 rather than the activity's quality and size
        // settings. The name comes from the first selected image, and get(0) throws on an empty
        // list.
        gifActivity.outputPath = GIFCompress.compressGif(gifActivity.frames, 10, 100, selected != null ? selected.getName() : null);
        gifActivity = this.activity;
        Handler handler = gifActivity.handler;
        // Both the message code and its obj are 3. With a null handler no message is sent.
        Message msg = handler != null ? handler.obtainMessage(3, Integer.valueOf(3)) : null;

        if (msg != null && gifActivity.handler != null) {
            handler = gifActivity.handler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }
}
