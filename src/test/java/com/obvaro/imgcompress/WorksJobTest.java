/*
 * Drives the app under Robolectric from the welcome screen's consent to the home screen, then
 * checks the works feature against pictures written into the app's external "im_works" folder. The
 * Composition tab lists them, OpusActivity saves one to the media store, deletes one and uploads
 * one to a TransferServer that each test starts and stops. The second test calls UploadUtils
 * directly to check its two refusals: an unknown token and a set over 30,000,000 bytes. After each
 * click the main looper is idled so posted work runs. Results that arrive later are polled with
 * short sleeps.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.selectImage.OpusBannerBean;
import com.obvaro.imgcompress.selectImage.PhotoMultBeans;
import com.obvaro.imgcompress.ui.composition.CompositionFragment;
import com.obvaro.imgcompress.ui.composition.OpusActivity;
import com.obvaro.imgcompress.ui.composition.ScanActivity;
import com.obvaro.imgcompress.ui.composition.UploadUtils;
import com.solraren.component.widget.TitleBar;
import com.yxing.ScanCodeActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import localserver.TransferServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** My works: the Composition tab lists the works folder; OpusActivity saves, deletes and uploads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksJobTest extends AppTestBase {
    /**
     * The folder the Composition tab lists; it is set in startServers so that both tests write
     * their pictures there.
     */
    private File works;

    @Before
    public void startServers() throws Exception {
        // The property has to hold the value start(0) returns before any activity or UploadUtils
        // call runs, so it is set first.
        System.setProperty("imgcompress.transfer.base", TransferServer.start(0));
        // A fresh temp folder per test keeps the first test's upload out of the second test's
        // final check that nothing was stored.
        TransferServer.setUploadDir(Files.createTempDirectory("uploads").toFile());
        works = new File(app.getExternalFilesDir(null), "im_works");
    }

    @After
    public void stopServers() {
        // It runs after every test, including a failed one, so a server started by one test never
        // outlives it.
        TransferServer.stop();
    }

    @Test
    public void worksAreListedSavedDeletedAndUploaded() throws Exception {
        File[] photos = new File[4];
        for (int i = 0; i < 4; i++) {
            // Four 60 by 40 JPEGs, zip_0 to zip_3.
            photos[i] = TestMedia.picture(new File(works, "zip_" + i + ".jpg"), 60, 40, Bitmap.CompressFormat.JPEG);
            // The times are one minute apart: zip_0 at 1_700_000_000_000 ms and zip_3 at
            // 1_700_000_180_000 ms, so zip_3 is the newest and zip_0 the oldest, which is the
            // order the listing checks rely on.
            photos[i].setLastModified(1_700_000_000_000L + i * 60_000L);
        }
        // A companion of zip_3 that the listing has to leave out; if it were listed, the size
        // check below would see 6 entries, not 5.
        TestMedia.picture(new File(works, "zip_3_isAuxiliary.png"), 10, 10, Bitmap.CompressFormat.PNG);

        MainActivity main = startHome();
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        CompositionFragment tab = null;
        // If no CompositionFragment is found, tab stays null and the next use of it throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompositionFragment) tab = (CompositionFragment) f;
        }
        // newest first, the auxiliary file skipped, the non-VIP banner at index 3
        List<PhotoMultBeans> listed = tab.getOpusList();
        // Five entries: four works plus one banner.
        assertEquals(5, listed.size());
        // path gives null for a non-ImageInfo entry, so a banner out of place shows up as a null
        // in this array rather than throwing.
        assertArrayEquals(new String[]{photos[3].getPath(), photos[2].getPath(), photos[1].getPath()},
                new String[]{path(listed, 0), path(listed, 1), path(listed, 2)});
        assertTrue(listed.get(3) instanceof OpusBannerBean);
        // The banner at index 3 pushes the oldest work, zip_0, to index 4.
        assertEquals(photos[0].getPath(), path(listed, 4));

        // a tap on the newest row opens OpusActivity with it chosen
        row(tab.getView().findViewById(R.id.rvPic), 0).performClick();
        // This pops the intent the row click started; building OpusActivity from it gives the
        // activity the same extras the app passed.
        Intent opusIntent = shadowOf(main).getNextStartedActivity();
        OpusActivity opus = Robolectric.buildActivity(OpusActivity.class, opusIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = opus.findViewById(R.id.rvPic);

        // save the chosen one to the album
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The save is expected to write through the URI of the first row inserted into the shadow
        // resolver's external_primary images table, which ends in "/1"; the stream registered
        // there collects the bytes written.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.getContentUri("external_primary") + "/1"), album);
        opus.findViewById(R.id.tvOutline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The last insert is the row the save just added.
        ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals("zip_3.jpg", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The album copy has to match zip_3 byte for byte.
        assertArrayEquals(Files.readAllBytes(photos[3].toPath()), album.toByteArray());
        assertEquals("保存成功", latestToast());

        // choose the second one instead and delete it
        row(rows, 0).performClick();
        row(rows, 1).performClick();
        opus.findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photos[2].exists());
        assertTrue(photos[3].exists());
        // None of the first four adapter entries may still point at the deleted file.
        for (int i = 0; i < 4; i++) assertFalse(photos[2].getPath().equals(path(rowsData(rows), i)));

        // upload the newest (chosen again after the delete cleared the choice): the scan control
        // opens ScanActivity, the scanner stand-in hands back a token the transfer server issued
        row(rows, 0).performClick();
        opus.findViewById(R.id.tvScan).performClick();
        Intent scanIntent = shadowOf(opus).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        scan.findViewById(R.id.scan_button).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Set before ScanCodeActivity is created, so its result carries a token the running server
        // has just issued.
        ScanCodeActivity.nextCode = TransferServer.issueToken();
        Activity scanned = Robolectric.buildActivity(ScanCodeActivity.class, scanner).create().get();
        // Delivers the scanner's result code and intent to ScanActivity, as if the scanner had
        // finished.
        shadowOf(scan).receiveResult(scanner, shadowOf(scanned).getResultCode(), shadowOf(scanned).getResultIntent());
        File stored = new File(TransferServer.uploadDir(), "zip_3.jpg");
        // Waits at most 100 rounds of 100 ms, about 10 s. Idling between sleeps lets callbacks
        // posted to the main thread run while the upload completes.
        for (int i = 0; i < 100 && !stored.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server stores the upload under the original file name, with identical bytes.
        assertArrayEquals(Files.readAllBytes(photos[3].toPath()), Files.readAllBytes(stored.toPath()));
        assertTrue(scan.isFinishing());

        // choosing the other two listed works one by one selects all three: the title bar then
        // offers to cancel select-all
        row(rows, 1).performClick();
        row(rows, 2).performClick();
        assertEquals("取消全选", ((TitleBar) opus.findViewById(R.id.titleBar)).getRightTextView().getText().toString());
    }

    @Test
    public void uploadRefusesUnknownTokenAndOversizeSet() throws Exception {
        startHome();
        ArrayList<ImageInfo> one = new ArrayList<>();
        one.add(work(TestMedia.picture(new File(works, "a.jpg"), 40, 40, Bitmap.CompressFormat.JPEG)));
        AtomicReference<Boolean> result = new AtomicReference<>();
        // result stays null until the callback runs, which is what the polling loop below waits
        // for.
        UploadUtils.startTransmission("unknown-token", one, ok -> { result.set(ok); return null; });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle, so that the toast shown after the callback is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, result.get());
        // The message says the QR code has expired and to refresh the web page and retry.
        assertEquals("二维码已过期，请在网页端刷新重试", latestToast());

        // over 30,000,000 bytes in all: refused at once, before any request, even with a good token
        File big = new File(works, "big.png");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // The lengths add up to 30,000,001 bytes, one over the limit. For example, if a.jpg is
            // 1,000 bytes, big.png gets 29,999,001 bytes.
            f.setLength(30_000_001L - new File(one.get(0).getPath()).length());
        }
        one.add(work(big));
        result.set(null);
        UploadUtils.startTransmission(TransferServer.issueToken(), one, ok -> { result.set(ok); return null; });
        // This is checked with no idling and no wait, so the refusal has to come back during the
        // call itself.
        assertEquals(false, result.get());
        shadowOf(Looper.getMainLooper()).idle();
        // The message states the 30M transfer limit.
        assertEquals("传输文件最大限制为30M", latestToast());
        // The pause gives any request that was wrongly sent time to arrive; the folder created
        // empty in startServers must still be empty.
        Thread.sleep(500);
        assertEquals(0, TransferServer.uploadDir().list().length);
    }

    /** Consent in the welcome screen, then the home screen it opens. */
    private MainActivity startHome() {
        // Setup shows the consent dialog; confirming it and idling lets WelcomeActivity start
        // MainActivity.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /**
     * Only the path is set, which is all these calls to startTransmission are given.
     */
    private static ImageInfo work(File file) {
        ImageInfo info = new ImageInfo();
        info.setPath(file.getPath());
        return info;
    }

    private static String path(List<PhotoMultBeans> list, int i) {
        // It returns null for a position past the end or for an entry that is not an ImageInfo,
        // such as the banner, so list checks fail as mismatches instead of throwing.
        return i < list.size() && list.get(i) instanceof ImageInfo ? ((ImageInfo) list.get(i)).getPath() : null;
    }

    private static List<PhotoMultBeans> rowsData(RecyclerView rows) {
        // The adapter's data reflects deletions, which the listed-works check after the delete
        // relies on.
        return ((com.obvaro.imgcompress.ui.composition.OpusAdapter) rows.getAdapter()).getData();
    }

    private static View row(RecyclerView rows, int position) {
        // A RecyclerView binds no holders until it is measured and laid out, so this fixes a 480
        // by 2000 px layout first. A position that was not laid out gives a null holder, and
        // .itemView then throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
