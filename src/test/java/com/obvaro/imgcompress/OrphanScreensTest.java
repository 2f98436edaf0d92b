/*
 * Starts MeActivity, TestActivity and ZipActivity, and shows a RewardDialog directly. Each is
 * checked only for coming up and for handling a first tap. ZipActivity is reached through the
 * picker in its "gif" theme, so a three-frame GIF is written and published first, and the test
 * polls until the activity reports its decode. The RewardDialog callback collects the values it
 * passes into a list.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.obvaro.imgcompress.selectImage.ImgSelectActivity;
import com.obvaro.imgcompress.ui.dialog.RewardDialog;
import com.obvaro.imgcompress.ui.me.MeActivity;
import com.obvaro.imgcompress.ui.test.TestActivity;
import com.obvaro.imgcompress.ui.zip.ZipActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The screens and the dialog that nothing in the app opens still start without a crash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrphanScreensTest extends AppTestBase {

    @Test
    public void eachOrphanScreenStarts() throws Exception {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // With no login, the name field shows the default head text.
        assertEquals(me.getString(R.string.me_head_no_1), me.nameView.getText().toString());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.test1).performClick();
        // The click only has to run without throwing.
        idle();

        // The picker in its GIF mode lists the GIF; the pick goes on to ZipActivity, which decodes it.
        File gif = gif(new File(app.getFilesDir(), "DCIM/orphan.gif"));
        TestMedia.publish("image/gif", gif);
        // Started directly with the single-pick and gif extras.
        Intent pick = new Intent(app, ImgSelectActivity.class).putExtra("type", "single").putExtra("theme", "gif");
        ImgSelectActivity picker = Robolectric.buildActivity(ImgSelectActivity.class, pick).setup().get();
        RecyclerView grid = picker.imageGrid;
        grid.measure(0, 0);
        // Measured and laid out by hand so the grid has child views to tap.
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.background_iv).performClick();
        picker.confirmButton.performClick();
        idle();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(ZipActivity.class.getName(), open.getComponent().getClassName());
        ZipActivity zip = Robolectric.buildActivity(ZipActivity.class, open).setup().get();
        // Decoding finishes asynchronously, so the test polls up to 200 × 50 ms, or 10 s, for the
        // info text to fill.
        for (int i = 0; i < 200 && zip.infoText.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        // The text must end with the frame count, 3 for the GIF written below. On failure the
        // message shows the whole text.
        assertTrue(zip.infoText.getText().toString(), zip.infoText.getText().toString().endsWith("3"));
        assertFalse(zip.isFinishing());

        List<Integer> answers = new ArrayList<>();
        // Each value the dialog passes to its callback is added to answers.
        RewardDialog dialog = new RewardDialog(me, "title", "ok", "cancel", answers::add);
        dialog.show();
        assertEquals("ok", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The confirm tap closes the dialog and reports 0 exactly once.
        assertEquals(List.of(0), answers);
    }

    /** A three-frame GIF. */
    private static File gif(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            encoder.setDelay(100);
            for (int i = 0; i < 3; i++) {
                Bitmap frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                // Each frame is a single colour. For i = 0, 1, 2, red is 0, 80, 160 and blue is
                // 255, 175, 95, so the three frames differ.
                frame.eraseColor(Color.rgb(80 * i, 40, 255 - 80 * i));
                encoder.addFrame(frame);
            }
            encoder.finish();
        }
        return file;
    }
}
