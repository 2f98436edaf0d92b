/*
 * Drives the compress job end to end under Robolectric. openPicker passes the consent dialog and
 * opens the picker from a toolbox icon, and tap selects photos. leavePicker yields the Intent for
 * ZipImageActivity, and compress presses the title bar's start control and waits for the
 * ResultActivity Intent. outputs opens that page and reads the files named in its zipImage extra.
 * openPicker stores the picker's controller in pickerPage, so it must run before leavePicker, and
 * buyLifetimeVip puts a QQ account and an Alipay result in place that tearDown clears.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alipay.sdk.app.PayTask;
import com.obvaro.imgcompress.config.ToolsType;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.selectImage.ImgSelectModel;
import com.obvaro.imgcompress.selectImage.PicSelectActivity;
import com.obvaro.imgcompress.ui.composition.CompositionUtils;
import com.obvaro.imgcompress.ui.kt.LoadingDialog;
import com.obvaro.imgcompress.ui.login.LoginDialogHelper;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.preview.PreviewActivity;
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity;
import com.obvaro.imgcompress.ui.zip.ZipImageActivity;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;
import com.obvaro.imgcompress.ui.zipresult.VipDialog;
import com.solraren.component.widget.TitleBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Compress job: toolbox icon → picker → ZipImageActivity → ResultActivity, its save and the VIP gates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressJobTest extends AppTestBase {
    /**
     * Photos are written under the app's files folder and published through TestMedia before a
     * picker is opened.
     */
    private final File dcim = new File(app.getFilesDir(), "DCIM");
    private ActivityController<PicSelectActivity> pickerPage;

    @After
    public void tearDown() {
        // buyLifetimeVip sets both; clearing them keeps its QQ account and queued payment from
        // reaching the next test.
        UMShareAPI.accounts.clear();
        PayTask.setNextResult(null);
    }

    @Test
    public void singlePhotoByQualitySavedWithTodaysFreeUseThenRefused() throws Exception {
        File photo = TestMedia.picture(new File(dcim, "a.jpg"), 600, 400, Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", photo);
        PicSelectActivity picker = openPicker(0);
        tap(picker, 0);
        click(picker, R.id.tvNext);
        ZipImageActivity zip = Robolectric.buildActivity(ZipImageActivity.class,
                leavePicker(pickerPage, ZipImageActivity.class)).setup().get();

        // One photo opens in target-size mode; switch to quality, 50 %.
        click(zip, R.id.tvQuantity);
        touchQualityBar(zip);
        // In quality mode the job reports expect_model false; with true as the default, only an
        // explicit false extra passes.
        Intent result = compress(zip);
        assertFalse(result.getBooleanExtra("expect_model", true));
        File out = outputs(result, 1).get(0);
        assertSmallerJpeg(out, photo);

        // A non-VIP user saves with today's free use: works folder and album.
        click(Robolectric.buildActivity(ResultActivity.class, result).setup().get(), R.id.tv_ar_save);
        // The works-folder copy and the album copy must equal the compressed output byte for byte,
        // so the save must copy the file without re-encoding it.
        byte[] bytes = Files.readAllBytes(out.toPath());
        assertArrayEquals(bytes, Files.readAllBytes(new File(CompositionUtils.INSTANCE.getWorksDirectory(),
                out.getName()).toPath()));
        // Exactly one album entry shows the save published once; the same count after the refused
        // save shows nothing was added.
        assertEquals(1, TestMedia.ALBUM.size());
        assertArrayEquals(bytes, Files.readAllBytes(TestMedia.ALBUM.get(0).toPath()));

        // The next result page's save is refused with the VIP dialog; nothing more is saved.
        click(Robolectric.buildActivity(ResultActivity.class, result).setup().get(), R.id.tv_ar_save);
        // The second ResultActivity is built from the same Intent, so the refusal comes from the
        // free use already spent, not from state of the first page.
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
        // Index 1 is tapped before index 0; the photo the dialog keeps is asserted below to be the
        // PNG.
        tap(picker, 1);
        tap(picker, 0);

        // Two photos without VIP or uses: the VIP dialog; its button goes on with the first photo only.
        click(picker, R.id.tvNext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        // tvAction goes on without buying; leavePicker then yields an Intent whose selectImage
        // list has one item.
        dialog.findViewById(R.id.tvAction).performClick();
        Intent open = leavePicker(pickerPage, ZipImageActivity.class);
        List<ImageInfo> chosen = images(open, "selectImage");
        assertEquals(1, chosen.size());
        assertEquals(png.getPath(), chosen.get(0).getPath());

        // The PNG is re-encoded to JPEG before Luban; a target size typed in KB.
        ZipImageActivity zip = Robolectric.buildActivity(ZipImageActivity.class, open).setup().get();
        EditText size = zip.findViewById(R.id.etExpect);
        // Typed one character at a time so each append fires its own text change, as a keyboard
        // would.
        for (char digit : "40".toCharArray()) {
            size.append(String.valueOf(digit));
        }
        Intent result = compress(zip);
        // No mode switch was made here, so the job stays in target-size mode and reports
        // expect_model true.
        assertTrue(result.getBooleanExtra("expect_model", false));
        // The source is the PNG, so a smaller JPEG of equal dimensions shows it was re-encoded and
        // shrunk.
        assertSmallerJpeg(outputs(result, 1).get(0), png);
    }

    @Test
    public void vipBoughtFromTheSelectionDialogCompressesBothPhotos() throws Exception {
        File first = TestMedia.picture(new File(dcim, "a.jpg"), 600, 400, Bitmap.CompressFormat.JPEG);
        File second = TestMedia.picture(new File(dcim, "b.jpg"), 640, 480, Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", first, second);
        PicSelectActivity picker = openPicker(1);
        tap(picker, 0);
        tap(picker, 1);
        click(picker, R.id.tvNext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvBuyMore starts VipPayActivity from the picker; buyLifetimeVip reads it as the picker's
        // next started activity.
        click(dialog.findViewById(R.id.tvBuyMore));
        buyLifetimeVip(picker);
        // The dialog is only closed after buying; pressing next again is what moves on, now as a
        // VIP.
        click(dialog.findViewById(R.id.ivClose));

        // As a VIP, "next" takes both photos; one quality for both, set on the first.
        click(picker, R.id.tvNext);
        ZipImageActivity zip = Robolectric.buildActivity(ZipImageActivity.class,
                leavePicker(pickerPage, ZipImageActivity.class)).setup().get();
        touchQualityBar(zip);
        // outputs asserts two files; each keeps its source's name, so its source is found in dcim
        // by that name.
        for (File out : outputs(compress(zip), 2)) {
            assertSmallerJpeg(out, new File(dcim, out.getName()));
        }
    }

    @Test
    public void undecodablePngCountsAsFailedAndTheLoadingDialogCloses() throws Exception {
        // A PNG by its header (30000 x 30000 px) that BitmapFactory cannot decode into a bitmap.
        File png = pngHeader(new File(dcim, "x.png"), 30000, 30000);
        TestMedia.publish("image/png", png);
        ZipImageActivity zip = Robolectric.buildActivity(ZipImageActivity.class,
                pickFirstPicture(ToolsType.TYPE_TOOL_ZIP1, ZipImageActivity.class)).setup().get();

        // Its only item fails: the "compression failed" toast, the loading dialog closed, no result page.
        click(zip, R.id.tvQuantity);
        click(((TitleBar) zip.findViewById(R.id.titleBar)).getRightTextView());
        assertEquals(app.getString(R.string.function_compress_err), latestToast());
        // The latest dialog is the loading dialog shown during the run; it must be dismissed after
        // the failure.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        assertNull(shadowOf(zip).getNextStartedActivity());
    }

    @Test
    public void previewTogglesTheImageOnScreenAfterAPauseAndClosesWithTheSelectedOnes() throws Exception {
        File a = TestMedia.picture(new File(dcim, "a.jpg"), 60, 40, Bitmap.CompressFormat.JPEG);
        File b = TestMedia.picture(new File(dcim, "b.jpg"), 64, 48, Bitmap.CompressFormat.JPEG);
        File c = TestMedia.picture(new File(dcim, "c.jpg"), 80, 60, Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", a, b, c);
        PicSelectActivity picker = openPicker(1);
        tap(picker, 0);
        tap(picker, 1);
        tap(picker, 2);
        // Copied now, because the model's list loses an entry during the preview while these three
        // ImageInfo objects must stay reachable for the checks.
        List<ImageInfo> selected = new ArrayList<>(ImgSelectModel.getInstance().selectedImg);
        assertEquals(3, selected.size());
        click(picker, R.id.tvPreview);
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup();
        // preview_head_check toggles the image on screen, the first one when the preview opens.
        View check = preview.get().findViewById(R.id.preview_head_check);

        // The first image, on screen, toggled off; after a pause and resume the same control toggles it on again.
        // The control shows the image's state: yes when selected, nor when not.
        assertEquals(R.mipmap.yes, shadowOf(check.getBackground()).getCreatedFromResId());
        click(check);
        assertFalse(selected.get(0).getSelected());
        assertEquals(R.mipmap.nor, shadowOf(check.getBackground()).getCreatedFromResId());
        preview.pause().resume();
        click(check);
        // All three selected again means the second click re-selected the first image, not another
        // one.
        for (ImageInfo image : selected) {
            assertTrue(image.getPath(), image.getSelected());
        }
        assertEquals(R.mipmap.yes, shadowOf(check.getBackground()).getCreatedFromResId());

        // Toggled off once more, then the preview's back closes it: the selection keeps the other two.
        click(check);
        click(preview.get(), R.id.preview_head_back);
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
        // subList(1, 3) holds the second and third images in tap order: after closing, the model's
        // list holds exactly those two, order kept.
        assertEquals(selected.subList(1, 3), ImgSelectModel.getInstance().selectedImg);
    }

    /** VipPayActivity: lifetime price, Alipay, QQ sign-in on the way, then one payment let through. */
    private static void buyLifetimeVip(Activity from) throws InterruptedException {
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-openid-compress");
        qq.put("name", "Tester");
        // The QQ account is in place before the pay page opens, so the later QQ sign-in finds it.
        UMShareAPI.accounts.put(SHARE_MEDIA.QQ, qq);
        // Runs posted main-thread work so the activity started by tvBuyMore is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView prices = pay.findViewById(R.id.rvPrice);
        RecyclerView payTypes = pay.findViewById(R.id.rvPayMethod);
        // Prices and pay methods arrive asynchronously; four price rows and two pay methods must
        // exist before positions 2 and 1 are clicked.
        waitFor(() -> prices.getAdapter().getItemCount() == 4 && payTypes.getAdapter().getItemCount() == 2);
        // A price row takes its click on viewBg inside it, while a pay method row takes it on
        // itself.
        laidOut(prices).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewBg).performClick();
        laidOut(payTypes).findViewHolderForAdapterPosition(1).itemView.performClick();
        // This first press, with no bound user, brings up the login dialog; the purchase happens
        // on the second press.
        click(pay, R.id.btnPay);
        ((CheckBox) LoginDialogHelper.loginDialog.findViewById(R.id.check_box)).setChecked(true);
        click(LoginDialogHelper.loginDialog.findViewById(R.id.ivQq));
        // Holds until the QQ sign-in from the login dialog has bound the account.
        waitFor(UserSession::isBound);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{}");
        // resultStatus 9000 is the Alipay SDK's success code; the next PayTask call answers with
        // this map.
        PayTask.setNextResult(paid);
        Thread.sleep(900);
        click(pay, R.id.btnPay);
        // isVip2 turning true marks the purchase as gone through.
        waitFor(UserSession::isVip2);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring with 0 specs and laying out at a fixed size creates the rows; without it
        // findViewHolderForAdapterPosition answers null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The app's start (consent), then the toolbox icon at the given position opens the picker. */
    private PicSelectActivity openPicker(int icon) throws InterruptedException {
        // Each call starts again from WelcomeActivity, confirms its first dialog and follows the
        // Intent into MainActivity.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPage)).getCurrentItem());
        RecyclerView tools = main.findViewById(R.id.toolbox_recycler_view);
        // Rows appear asynchronously, and getChildAt counts laid-out children only, so the wait
        // ends once a child exists at position icon.
        waitFor(() -> tools.getChildCount() > icon);
        tools.getChildAt(icon).performClick();
        // Idling lets the click's posted work start the picker before its Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        pickerPage = Robolectric.buildActivity(PicSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PicSelectActivity picker = pickerPage.get();
        RecyclerView days = picker.findViewById(R.id.rvPhotos);
        // The picker fills rvPhotos asynchronously, so tap must not run before it has a child.
        waitFor(() -> days.getChildCount() > 0);
        return picker;
    }

    private static void tap(PicSelectActivity picker, int index) {
        RecyclerView days = picker.findViewById(R.id.rvPhotos);
        // Only the first group of rvPhotos is searched, so index counts pictures within that group
        // and a photo in any later group cannot be reached.
        RecyclerView pictures = days.getChildAt(0).findViewById(R.id.rvPic);
        pictures.getChildAt(index).findViewById(R.id.background_iv).performClick();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work each click posted, so the next assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch in the middle of the quality bar: 50 %. */
    private static void touchQualityBar(ZipImageActivity zip) {
        SeekBar bar = zip.findViewById(R.id.sbPercent);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the bar's midpoint move the thumb to half its range, which the
            // label check confirms.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        assertEquals("50%", ((TextView) zip.findViewById(R.id.tvPercent)).getText().toString());
    }

    /** The title bar's start control; answers the Intent of the result page it opens. */
    private static Intent compress(ZipImageActivity zip) throws InterruptedException {
        TextView start = ((TitleBar) zip.findViewById(R.id.titleBar)).getRightTextView();
        // Asserted visible because performClick would fire even on a hidden view.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Compression ends off the test thread, so the Intent is polled with peek, which leaves it
        // queued, then taken once.
        waitFor(() -> shadowOf(zip).peekNextStartedActivity() != null);
        Intent result = shadowOf(zip).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List<ImageInfo> images(Intent intent, String extra) {
        return (List<ImageInfo>) intent.getSerializableExtra(extra);
    }

    /** The result page opens with the compressed files in its pager; answers the files. */
    private static List<File> outputs(Intent result, int count) {
        // Building the page checks it stays open with count rows; the files come from the Intent's
        // zipImage paths, not from the page.
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(count, ((RecyclerView) page.findViewById(R.id.rv_ar_photos)).getAdapter().getItemCount());
        List<ImageInfo> images = images(result, "zipImage");
        List<File> files = new ArrayList<>();
        for (ImageInfo image : images) {
            files.add(new File(image.getPath()));
        }
        return files;
    }

    /** The output is a JPEG that decodes to the source's size and takes fewer bytes. */
    private static void assertSmallerJpeg(File output, File source) {
        // The message shows both sizes when the output is not smaller.
        assertTrue(output + ": " + output.length() + " >= " + source.length(), output.length() < source.length());
        // decodeFile fills options.outMimeType from the bytes, so the format is checked regardless
        // of the file name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(output.getPath(), options);
        Bitmap original = BitmapFactory.decodeFile(source.getPath());
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(original.getWidth(), bitmap.getWidth());
        assertEquals(original.getHeight(), bitmap.getHeight());
    }

    /** A PNG with a valid header for the given size, followed by bytes that are no image data. */
    private static File pngHeader(File file, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The eight-byte PNG signature, so the file is recognised as a PNG by its header.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR holds width and height, e.g. 30000 and 30000, then bit depth 8 and colour type 6
        // (RGBA); compression, filter and interlace stay zero from allocate.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 6).array());
        // IDAT carries plain ASCII instead of compressed pixels, so the header parses but decoding
        // fails.
        chunk(out, "IDAT", "not image data".getBytes(StandardCharsets.US_ASCII));
        chunk(out, "IEND", new byte[0]);
        // The DCIM folder may not exist yet, so it is made before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        // A 4-byte big-endian count of the data bytes only, then the 4-byte type: for IHDR, 13
        // then IHDR.
        out.write(ByteBuffer.allocate(8).putInt(data.length).put(name).array());
        out.write(data);
        // The CRC covers type and data but not the length; getValue's long is cut to its low 32
        // bits and written big-endian.
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
