/*
 * Decodes the first image chosen in a GifActivity as a GIF on a background thread and gives the
 * frames back to that activity. The thread reads the image path, runs GifDecoder over a file
 * stream, stores the frame array (null on any failure) in the activity's decodedFrames field, then
 * sends message 2 to the activity's handler, which signals that the field is set.
 */
package com.obvaro.imgcompress.ui.zip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvaro.imgcompress.MyApplication;
import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.giftool.GifDecoder;
import com.obvaro.imgcompress.giftool.GifFrame;
import com.obvaro.imgcompress.selectImage.ImageInfo;

import java.io.File;
import java.io.FileInputStream;

public final class DecodeThread extends Thread {
    public final GifActivity activity;

    @Override
    public final void run() {
        GifActivity gifActivity = this.activity;
        String path = null;
        ImageInfo firstImage = gifActivity.getFirstImage();
        if (firstImage != null) {
            path = firstImage.getPath();
        }

        Context context = MyApplication.Companion.getInstance();
        GifFrame[] frames;
        // A missing first image or an empty path leaves frames null.
        if (TextUtils.isEmpty(path)) {
            frames = null;
            // This worker thread has no looper, so the toast is shown from the main thread.
            activity.runOnUiThread(() -> Toast.makeText(context, context.getString(R.string.load_image_error), Toast.LENGTH_LONG).show());
        } else {
            try {
                File file = new File(path);
                FileInputStream inputStream = new FileInputStream(file);
                GifDecoder decoder = new GifDecoder();

                int retCode = decoder.read(inputStream);

                frames = null;
                // a status of 0 means the GIF was decoded
                if (retCode == 0 && decoder.frames != null) {
                    // Any other status, or a null frame list, keeps frames null.
                    frames = (GifFrame[]) decoder.frames.toArray(new GifFrame[0]);
                }

            } catch (Throwable e) {
                // Any error while opening or decoding ends in null frames instead of ending the
                // thread with an exception.
                e.printStackTrace();
                frames = null;
            }
        }

        // This is set before the message is sent.
        this.activity.decodedFrames = frames;

        gifActivity = this.activity;
        // Nothing is sent when the activity has no handler.
        Message msg = gifActivity.handler != null ? gifActivity.handler.obtainMessage(2, Integer.valueOf(2)) : null;
        if (msg != null && gifActivity.handler != null) {
            Handler handler = gifActivity.handler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

    }

    public DecodeThread(GifActivity activity) {
        this.activity = activity;
    }
}
