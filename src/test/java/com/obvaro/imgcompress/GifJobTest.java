/*
 * Writes a four-frame animated GIF with Glide's encoder, picks it through the app's picker into
 * GifActivity, and runs both compression modes through to the result page. openThroughPicker waits
 * until the frames are decoded. compress taps the title bar's start and reads the output path from
 * the intent sent to ResultActivity. assertValidSmaller then decodes that file again with Glide's
 * decoder. The second test covers the refusal of a target larger than the source: no page may
 * open, and the loading dialog must be hidden.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.obvaro.imgcompress.config.ToolsType;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.ui.zip.GifActivity;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;
import com.solraren.component.widget.TitleBar;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** GIF job: toolbox → picker (GIFs only) → GifActivity decodes → quality tab / target size → result page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifJobTest extends AppTestBase {
    /**
     * The number of frames written into the source. The decoded frames, the result intent's
     * "FRAME" extra and the output's header must all match it.
     */
    private static final int FRAMES = 4;

    @Test
    public void compressesByQualityAndByTargetSize() throws Exception {
        File source = animatedGif(new File(app.getFilesDir(), "DCIM/anim.gif"));
        TestMedia.publish("image/gif", source);
        GifActivity gif = openThroughPicker();

        // Quality tab (the default, 60 %): the start action in the title bar.
        File byQuality = compress(gif);
        assertValidSmaller(byQuality, source);

        // Size tab: a target of half the source, met within the search's ±20 % band.
        gif.findViewById(R.id.tvTabSize).performClick();
        // Dividing the byte count by 2048 gives half the source in whole kilobytes. For example, a
        // 100,000-byte source gives a 48 KB target.
        long targetKb = source.length() / 2048;
        ((EditText) gif.findViewById(R.id.sizeInput)).setText(String.valueOf(targetKb));
        File bySize = compress(gif);
        assertValidSmaller(bySize, source);
        // The allowed error is 20 % of the target in bytes. For 48 KB that is 49,152 bytes ±
        // 9,830.
        assertEquals(targetKb * 1024, bySize.length(), targetKb * 1024 * 0.2);
    }

    @Test
    public void refusesTargetAboveSourceSize() throws Exception {
        File source = animatedGif(new File(app.getFilesDir(), "DCIM/anim.gif"));
        TestMedia.publish("image/gif", source);
        GifActivity gif = openThroughPicker();

        gif.findViewById(R.id.tvTabSize).performClick();
        ((EditText) gif.findViewById(R.id.sizeInput)).setText(String.valueOf(source.length() / 1024 + 1));
        ((TitleBar) gif.findViewById(R.id.titleBar)).getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.input_too_large), latestToast());
        // No result page may be started, and the loading dialog must not be left showing.
        assertNull(shadowOf(gif).getNextStartedActivity());
        assertFalse(gif.getLoadingDialog().isShowing());
    }

    /** Several noisy gradient frames, written with Glide's encoder. */
    private static File animatedGif(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A fixed seed gives the same noise on every run, and so the same source size.
        Random random = new Random(7);
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        try (FileOutputStream out = new FileOutputStream(file)) {
            encoder.start(out);
            // 0 makes the GIF loop forever. Each frame lasts 100 ms.
            encoder.setRepeat(0);
            encoder.setDelay(100);
            for (int f = 0; f < FRAMES; f++) {
                Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                for (int y = 0; y < 120; y++) {
                    for (int x = 0; x < 160; x++) {
                        // Red shifts by 40 per frame, green follows the row (0 to 238), and blue
                        // is random noise. The frames therefore differ, and the file leaves room
                        // to shrink.
                        frame.setPixel(x, y, Color.rgb((x + f * 40) & 255, y * 2, random.nextInt(256)));
                    }
                }
                encoder.addFrame(frame);
            }
            // finish writes the end of the GIF stream. The file is only complete after this call.
            encoder.finish();
        }
        return file;
    }

    /** Toolbox's start of the picker for the GIF tool, the GIF tapped, then "next". */
    private GifActivity openThroughPicker() throws InterruptedException {
        Intent open = pickFirstPicture(ToolsType.TYPE_TOOL_GIF, GifActivity.class);
        GifActivity gif = Robolectric.buildActivity(GifActivity.class, open).setup().get();
        // Decoding runs off the main thread. The end of it is marked by the frames being set and
        // the loading dialog being gone.
        waitFor(() -> gif.decodedFrames != null && !gif.getLoadingDialog().isShowing());
        assertEquals(FRAMES, gif.decodedFrames.length);
        return gif;
    }

    /** The title bar's start; waits for the result page and answers the GIF it shows. */
    private File compress(GifActivity gif) throws Exception {
        ((TitleBar) gif.findViewById(R.id.titleBar)).getRightTextView().performClick();
        // A one-element array, because the lambda can only assign through an effectively final
        // variable. getNextStartedActivity removes the intent it returns, so the first non-null
        // one must be kept.
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(gif).getNextStartedActivity()) != null);
        assertEquals(ResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(ToolsType.TYPE_TOOL_GIF, result[0].getSerializableExtra("toolsType"));
        assertEquals(FRAMES, result[0].getIntExtra("FRAME", -1));
        // Starting the result page with that intent must not make it finish straight away.
        assertFalse(Robolectric.buildActivity(ResultActivity.class, result[0]).setup().get().isFinishing());
        @SuppressWarnings("unchecked")
        List<ImageInfo> images = (List<ImageInfo>) result[0].getSerializableExtra("zipImage");
        assertEquals(1, images.size());
        return new File(images.get(0).getPath());
    }

    /** The output decodes with every frame of the source and takes fewer bytes. */
    private static void assertValidSmaller(File output, File source) throws Exception {
        byte[] data = Files.readAllBytes(output.toPath());
        // The output must be strictly smaller than the source. The message shows both sizes.
        assertTrue(output + ": " + data.length + " >= " + source.length(), data.length < source.length());
        // Parsing the header checks the structure and the frame count before any frame is decoded.
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        assertEquals(GifDecoder.STATUS_OK, header.getStatus());
        assertEquals(FRAMES, header.getNumFrames());
        // BitmapPoolAdapter keeps no bitmaps, so each frame is drawn into a fresh bitmap.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                header, ByteBuffer.wrap(data));
        for (int i = 0; i < FRAMES; i++) {
            // advance moves to the next frame, and getNextFrame renders it. A failed frame gives
            // null.
            decoder.advance();
            assertTrue("frame " + i, decoder.getNextFrame() != null);
        }
        // The status stays OK only if no frame hit a format or read error.
        assertEquals(GifDecoder.STATUS_OK, decoder.getStatus());
    }
}
