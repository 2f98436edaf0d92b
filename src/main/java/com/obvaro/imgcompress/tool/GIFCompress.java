/*
 * Writes GIF frames to a uniquely named file in the app's internal files dir and returns its path,
 * and rescales frame bitmaps in place before encoding.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.MyApplication;
import com.obvaro.imgcompress.giftool.GifFrame;
import com.obvaro.imgcompress.giftool.GifUtil;
import com.obvaro.imgcompress.ui.composition.CompositionUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class GIFCompress {

    /**
     * quality outside 1..100 falls back to 90, and delayTime outside 1..99 falls back to 90. The
     * name is made unique against the works directory, but the file is opened with openFileOutput,
     * and the returned path points into getFilesDir. Returns null on IOException.
     */
    public static String compressGif(GifFrame[] frames, int delayTime, int quality, String compressGifName) {
        Context context = MyApplication.Companion.getInstance();
        int quality1 = 90;
        if (quality > 0 && quality <= 100) {
            quality1 = quality;
        }
        delayTime = delayTime > 0 && delayTime < 100 ? delayTime : 90;
        BayesLogger.log(Log.INFO, "GifUtil: addFrame", "=====================================");
        FileOutputStream gifOF;
        try {
            String uniqueFileName = ImageTool.generateUniqueFileName(CompositionUtils.INSTANCE.getWorksDirectory(), compressGifName, false);
            gifOF = context.openFileOutput(uniqueFileName, Context.MODE_PRIVATE);//打开获输出文件
            BayesLogger.log(Log.INFO, "GifUtil", "addFrame result: " + GifUtil.writeGif(frames, gifOF, delayTime, quality1));
            return context.getFilesDir().getAbsolutePath() + "/" + uniqueFileName;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When either scaled side truncates to 10 or less, width becomes 10 and height keeps the
     * ratio. For example, 200x100 at 0.04 gives 8x4, then 10x5. Height is at least 1, and each
     * frame's bitmap is replaced.
     */
    public static void scaleFrames(GifFrame[] frames, long w, long h, double scaleFactor) {
        int targetMinSize = 10;

        double scaledWidth = w * scaleFactor;
        double scaledHeight = h * scaleFactor;

        // keep the aspect ratio with a width of targetMinSize when the result gets too small
        if ((int) scaledWidth <= targetMinSize || (int) scaledHeight <= targetMinSize) {
            double newScaleFactor = scaledHeight / scaledWidth;
            scaledWidth = targetMinSize;
            scaledHeight = targetMinSize * newScaleFactor;
        }
        for (GifFrame frame : frames) {
            frame.bitmap = Bitmap.createScaledBitmap(frame.bitmap, (int) scaledWidth, Math.max(1, (int) scaledHeight), true);
        }
    }
}
