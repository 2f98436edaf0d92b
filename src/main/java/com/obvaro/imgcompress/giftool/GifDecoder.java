/*
 * Turns a GIF stream into a list of GifFrame objects in one call. read loads the whole stream into
 * a byte array and parses the header from it. It then lets a StandardGifDecoder render each frame,
 * with SimpleBitmapProvider supplying a fresh bitmap per frame. On success the list is published
 * through the public frames field. Any failure is returned as a status code instead.
 */
package com.obvaro.imgcompress.giftool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a whole GIF into frames (bitmap + delay) with Glide's gifdecoder.
 */
public class GifDecoder {
    /**
     * These mirror Glide's status values, so the header's and the decoder's statuses can be
     * returned unchanged and compared against these constants.
     */
    public static final int STATUS_OK = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK;
    public static final int STATUS_FORMAT_ERROR = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_FORMAT_ERROR;
    public static final int STATUS_OPEN_ERROR = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OPEN_ERROR;

    /**
     * Set only by a read that ends with STATUS_OK. A failed read leaves it as it was, which is
     * null before any successful read.
     */
    public List<GifFrame> frames;

    /**
     * Reads and closes the stream; returns STATUS_OK (0) when every frame was decoded into frames.
     */
    public int read(InputStream inputStream) {
        byte[] data;
        try {
            data = readAll(inputStream);
        } catch (IOException e) {
            return STATUS_OPEN_ERROR;
        }
        // Format problems found while parsing the header are reported through its status and
        // returned as they are.
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != STATUS_OK) {
            return header.getStatus();
        }
        if (header.getNumFrames() <= 0) {
            return STATUS_FORMAT_ERROR;
        }
        // Every frame stays in memory as a full-size ARGB_8888 bitmap at 4 bytes per pixel. For
        // example, 20 frames of 500 by 500 need 20 × 1,000,000 bytes, about 20 MB.
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider(), header, ByteBuffer.wrap(data));
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        List<GifFrame> result = new ArrayList<>();
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance comes first because the decoder starts before frame 0, so each pass moves it
            // to frame i.
            decoder.advance();
            Bitmap bitmap = decoder.getNextFrame();
            if (bitmap == null) {
                decoder.clear();
                // A frame that yields no bitmap ends the read. The result is the decoder's own
                // error status if it has one, else STATUS_FORMAT_ERROR, and the frames decoded so
                // far are dropped.
                return decoder.getStatus() != STATUS_OK ? decoder.getStatus() : STATUS_FORMAT_ERROR;
            }
            result.add(new GifFrame(bitmap, decoder.getDelay(i)));
        }
        int status = decoder.getStatus();
        decoder.clear();
        if (status == STATUS_OK) {
            frames = result;
        }
        return status;
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 16 KB chunks until end of stream. The whole file ends up in one array
            // because the decoder reads it as a ByteBuffer.
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    /**
     * Hands out new arrays and bitmaps and never reuses one, so every decoded frame keeps its own
     * bitmap.
     */
    private static final class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
