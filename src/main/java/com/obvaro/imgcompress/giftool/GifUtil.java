/*
 * Forms the compression path after decoding: processFrames posterizes frames into new bitmaps, and
 * writeGif hands them, with their delays, to the encoder. The two quality parameters are
 * unrelated. One chooses the posterize bit shift, and the other sets the encoder's sampling step.
 */
package com.obvaro.imgcompress.giftool;

import android.graphics.Bitmap;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Frame work for GIF compression: lowering the colour detail of decoded frames and writing frames
 * out as an animated GIF with Glide's AnimatedGifEncoder.
 */
public class GifUtil {

    /**
     * Returns new frames whose colours keep fewer levels the higher the quality value (the
     * compression strength, 0..100): every 15 points drop one low bit per colour channel, so 10
     * keeps the frames as they are and 60 keeps 16 levels per channel. Fewer colour levels leave
     * larger flat areas, which the GIF encoder stores in fewer bytes. The given frames and their
     * bitmaps are left unchanged.
     */
    public static GifFrame[] processFrames(GifFrame[] frames, int quality) {
        if (frames == null) {
            return null;
        }
        // Integer division: 60 gives shift 4 and 100 gives 6. Anything from 105 up is held at 7,
        // and negative values give 0.
        int shift = Math.max(0, Math.min(7, quality / 15));
        GifFrame[] result = new GifFrame[frames.length];
        for (int i = 0; i < frames.length; i++) {
            GifFrame frame = frames[i];
            Bitmap bitmap = frame.bitmap;
            // With shift 0 or a null bitmap, the new frame holds the very same bitmap object as
            // the input, so recycling one affects the other.
            if (shift > 0 && bitmap != null) {
                bitmap = posterize(bitmap, shift);
            }
            result[i] = new GifFrame(bitmap, frame.delay);
        }
        return result;
    }

    private static Bitmap posterize(Bitmap source, int shift) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // With shift 4, mask is 0xF0 and half is 8, so channel 55 (0x37) becomes 0x30 + 8 = 56.
        // The largest result, 0xF0 + 8 = 0xF8, stays under 256, and this holds for every shift, so
        // no channel spills into its neighbour.
        int mask = (0xFF >> shift) << shift;
        // Each kept level is moved to the middle of the range it stands for.
        int half = (1 << shift) >> 1;
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = (((color >> 16) & 0xFF) & mask) + half;
            int g = (((color >> 8) & 0xFF) & mask) + half;
            int b = ((color & 0xFF) & mask) + half;
            // Alpha is copied unchanged; only the colour channels are reduced.
            pixels[i] = (color & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Writes the frames as a looping GIF and closes the stream. A frame without its own delay is
     * shown for delay milliseconds; quality is the encoder's colour sampling step (1 best, larger
     * faster). Returns whether every frame was written.
     */
    public static boolean writeGif(GifFrame[] frames, OutputStream outputStream, int delay, int quality) {
        boolean written = false;
        try {
            if (frames != null && frames.length > 0) {
                AnimatedGifEncoder encoder = new AnimatedGifEncoder();
                encoder.setRepeat(0);
                encoder.setQuality(quality);
                // The result of start seeds written. The &= steps keep it false after any failure,
                // while the remaining frames are still passed to the encoder.
                written = encoder.start(outputStream);
                for (GifFrame frame : frames) {
                    // The delay is set before addFrame so that each frame is written with its own
                    // delay, or the fallback when it has none.
                    encoder.setDelay(frame.delay > 0 ? frame.delay : delay);
                    written &= encoder.addFrame(frame.bitmap);
                }
                written &= encoder.finish();
            }
        } finally {
            // The stream is closed in every case. That includes a null or empty frames array,
            // where nothing is written and false is returned.
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return written;
    }
}
