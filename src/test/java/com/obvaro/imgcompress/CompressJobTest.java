package com.obvaro.imgcompress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.selectImage.PicSelectActivity;
import com.obvaro.imgcompress.ui.composition.CompositionUtils;
import com.obvaro.imgcompress.ui.zip.ZipImageActivity;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;
import com.obvaro.imgcompress.ui.zipresult.VipDialog;
import com.solraren.component.widget.TitleBar;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import localserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Compress job: toolbox icon → picker → ZipImageActivity → ResultActivity, its save and the VIP gates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dcim = new File(app.getFilesDir(), "DCIM");
    private ActivityController<PicSelectActivity> pickerPage;

    @Before
    public void setUp() throws Exception {
        System.setProperty("imgcompress.api.base", ApiServer.start(0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void singlePhotoByQualitySavedWithTodaysFreeUseThenRefused() throws Exception {
        File photo = TestMedia.picture(new File(dcim, "a.jpg"), 600, 400, Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", photo);
        PicSelectActivity picker = openPicker(0);
        tap(picker, 0);
        click(picker, R.id.tvNext);
        leavePicker();
        ZipImageActivity zip = started(picker, ZipImageActivity.class);

        // One photo opens in target-size mode; switch to quality and touch the middle of the bar.
        zip.findViewById(R.id.tvQuantity).performClick();
        SeekBar bar = zip.findViewById(R.id.sbPercent);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        assertEquals("50%", ((TextView) zip.findViewById(R.id.tvPercent)).getText().toString());
        Intent result = compress(zip);
        assertFalse(result.getBooleanExtra("expect_model", true));
        File out = outputs(result, 1).get(0);
        assertSmallerJpeg(out, photo);

        // A non-VIP user saves with today's free use: works folder and album.
        click(Robolectric.buildActivity(ResultActivity.class, result).setup().get(), R.id.tv_ar_save);
        byte[] bytes = Files.readAllBytes(out.toPath());
        assertArrayEquals(bytes, Files.readAllBytes(new File(CompositionUtils.INSTANCE.getWorksDirectory(),
                out.getName()).toPath()));
        assertEquals(1, TestMedia.ALBUM.size());
        assertArrayEquals(bytes, Files.readAllBytes(TestMedia.ALBUM.get(0).toPath()));

        // The next result page's save is refused with the VIP dialog; nothing more is saved.
        click(Robolectric.buildActivity(ResultActivity.class, result).setup().get(), R.id.tv_ar_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        assertEquals(1, TestMedia.ALBUM.size());
    }

    @Test
    public void nonVipBatchHeldToFirstPhotoAndPngCompressedToTargetSize() throws Exception {
        File jpg = TestMedia.picture(new File(dcim, "a.jpg"), 600, 400, Bitmap.CompressFormat.JPEG);
        File png = TestMedia.picture(new File(dcim, "b.png"), 600, 400, Bitmap.CompressFormat.PNG);
        TestMedia.publish("image/jpeg", jpg, png);
        PicSelectActivity picker = openPicker(1);
        tap(picker, 1);
        tap(picker, 0);

        // Two photos without VIP or uses: the VIP dialog; its button goes on with the first photo only.
        click(picker, R.id.tvNext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        dialog.findViewById(R.id.tvAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        leavePicker();
        Intent open = shadowOf(picker).getNextStartedActivity();
        List<ImageInfo> chosen = images(open, "selectImage");
        assertEquals(1, chosen.size());
        assertEquals(png.getPath(), chosen.get(0).getPath());

        // The PNG is re-encoded to JPEG before Luban; a target size typed in KB.
        ZipImageActivity zip = Robolectric.buildActivity(ZipImageActivity.class, open).setup().get();
        EditText size = zip.findViewById(R.id.etExpect);
        for (char digit : "40".toCharArray()) {
            size.append(String.valueOf(digit));
        }
        Intent result = compress(zip);
        assertTrue(result.getBooleanExtra("expect_model", false));
        assertSmallerJpeg(outputs(result, 1).get(0), png);
    }

    /** The app's start (consent), then the toolbox icon at the given position opens the picker. */
    private PicSelectActivity openPicker(int icon) throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Consent is asked once per process (the key-value store outlives a test).
        if (consent != null) {
            consent.findViewById(R.id.confirmTv).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPage)).getCurrentItem());
        RecyclerView tools = main.findViewById(R.id.toolbox_recycler_view);
        waitFor(() -> tools.getChildCount() > icon);
        tools.getChildAt(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickerPage = Robolectric.buildActivity(PicSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PicSelectActivity picker = pickerPage.get();
        RecyclerView days = picker.findViewById(R.id.rvPhotos);
        waitFor(() -> days.getChildCount() > 0);
        return picker;
    }

    /** The picker closes itself once it opened the next screen; the system then destroys it. */
    private void leavePicker() {
        assertTrue(pickerPage.get().isFinishing());
        pickerPage.pause().stop().destroy();
    }

    private static void tap(PicSelectActivity picker, int index) {
        RecyclerView days = picker.findViewById(R.id.rvPhotos);
        RecyclerView pictures = days.getChildAt(0).findViewById(R.id.rvPic);
        pictures.getChildAt(index).findViewById(R.id.background_iv).performClick();
    }

    /** The screen that the last click started, built from the Intent it was started with. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title bar's start control; answers the Intent of the result page it opens. */
    private static Intent compress(ZipImageActivity zip) throws InterruptedException {
        ((TitleBar) zip.findViewById(R.id.titleBar)).getRightTextView().performClick();
        waitFor(() -> shadowOf(zip).peekNextStartedActivity() != null);
        Intent result = shadowOf(zip).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List<ImageInfo> images(Intent intent, String extra) {
        return (List<ImageInfo>) intent.getSerializableExtra(extra);
    }

    private static List<File> outputs(Intent result, int count) {
        List<ImageInfo> images = images(result, "zipImage");
        assertEquals(count, images.size());
        List<File> files = new java.util.ArrayList<>();
        for (ImageInfo image : images) {
            files.add(new File(image.getPath()));
        }
        return files;
    }

    /** The output is a JPEG that decodes to the source's size and takes fewer bytes. */
    private static void assertSmallerJpeg(File output, File source) {
        assertTrue(output + ": " + output.length() + " >= " + source.length(), output.length() < source.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(output.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(600, bitmap.getWidth());
        assertEquals(400, bitmap.getHeight());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
