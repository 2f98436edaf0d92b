/*
 * Runs the EXIF tool on three kinds of picture under the app's DCIM folder: a JPEG with GPS and
 * camera tags, one deleted after publishing, and eight bytes that are no image. Each test reaches
 * ExifActivity through pickFirstPicture, then uses clear to pick a CleanExifDialog choice. It
 * reopens the file at ExifActivity's path with ExifInterface to see what was removed. The
 * permission test denies the media permissions after picking, so ExifActivity must ask for them
 * itself.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import com.obvaro.imgcompress.config.ToolsType;
import com.obvaro.imgcompress.ui.exif.ExifActivity;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;
import com.solraren.component.widget.TitleBar;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EXIF job: toolbox → picker → ExifActivity lists the tags → clear GPS, then clear all → result page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifJobTest extends AppTestBase {
    /** The tags ExifClearCallback's "all" choice names, plus ISOSpeed (34867), which the list shows. */
    private static final String[] CLEAR_ALL = {ExifInterface.TAG_EXPOSURE_PROGRAM, ExifInterface.TAG_EXPOSURE_MODE,
            ExifInterface.TAG_APERTURE_VALUE, ExifInterface.TAG_SCENE_TYPE, ExifInterface.TAG_EXIF_VERSION,
            ExifInterface.TAG_COMPONENTS_CONFIGURATION, ExifInterface.TAG_SENSING_METHOD,
            ExifInterface.TAG_BRIGHTNESS_VALUE, ExifInterface.TAG_ISO_SPEED_RATINGS, ExifInterface.TAG_ISO_SPEED,
            ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH, ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_PROCESSING_METHOD};

    @Test
    public void listsTagsThenClearsGpsThenAll() throws Exception {
        File photo = TestMedia.picture(new File(app.getFilesDir(), "DCIM/camera.jpg"), 64, 48,
                Bitmap.CompressFormat.JPEG);
        // Tags are written with the AndroidX ExifInterface before publishing, so the picture
        // carries them when the app first reads it.
        ExifInterface in = new ExifInterface(photo.getPath());
        // A latitude of 48.8584 appears in the list as a value starting with "48°", which is
        // checked below.
        in.setLatLong(48.8584, 2.2945);
        in.setAltitude(35);
        String[][] camera = {{ExifInterface.TAG_MAKE, "TestCam"}, {ExifInterface.TAG_MODEL, "T1"},
                {ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:03 10:20:30"},
                {ExifInterface.TAG_ISO_SPEED_RATINGS, "200"},
                {ExifInterface.TAG_EXPOSURE_TIME, "0.008"}, {ExifInterface.TAG_F_NUMBER, "2.8"},
                {ExifInterface.TAG_FOCAL_LENGTH, "50/1"}, {ExifInterface.TAG_FLASH, "1"},
                {ExifInterface.TAG_WHITE_BALANCE, "1"}, {ExifInterface.TAG_EXPOSURE_PROGRAM, "2"}};
        for (String[] tag : camera) {
            in.setAttribute(tag[0], tag[1]);
        }
        // Listed, but unknown to the platform ExifInterface the app saves with: any save drops it.
        in.setAttribute(ExifInterface.TAG_ISO_SPEED, "400");
        // Rewrites the JPEG in place with every tag set above.
        in.saveAttributes();
        TestMedia.publish("image/jpeg", photo);

        ExifActivity exif = openThroughPicker();
        List<String> rows = rowTexts(exif.findViewById(R.id.rvBasic));
        // Rows of both lists are joined, and rowTexts adds value then key for each row, so one
        // list can be searched for either.
        rows.addAll(rowTexts(exif.findViewById(R.id.rvExif)));
        assertTrue(rows.toString(), rows.contains(app.getString(R.string.tag_date_time_original)));
        assertTrue(rows.toString(), rows.contains("2024:05:03 10:20:30"));
        // "400" can only come from TAG_ISO_SPEED, since ISO speed ratings were set to 200.
        assertTrue(rows.toString(), rows.contains("400"));
        assertTrue(rows.toString(), rows.stream().anyMatch(s -> s.startsWith("48°")));

        // The GPS choice must remove latitude, longitude and altitude while every camera tag
        // stays. The file checked is the one ExifActivity works on, found through getPath.
        clear(exif, R.id.gps);
        ExifInterface gpsCleared = new ExifInterface(exif.getPath());
        assertNull(gpsCleared.getLatLong());
        assertNull(gpsCleared.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        for (String[] tag : camera) {
            assertNotNull(tag[0], gpsCleared.getAttribute(tag[0]));
        }
        // Clearing also opens ResultActivity with TYPE_TOOL_EXIF. The page built from that Intent
        // must not finish at once.
        Intent result = shadowOf(exif).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(ToolsType.TYPE_TOOL_EXIF, result.getSerializableExtra("toolsType"));
        assertFalse(Robolectric.buildActivity(ResultActivity.class, result).setup().get().isFinishing());

        // The second clear runs on the file that the GPS clear already changed.
        clear(exif, R.id.all);
        ExifInterface allCleared = new ExifInterface(exif.getPath());
        // Every name in CLEAR_ALL must be absent, including the ISO speed tag that any save drops.
        for (String tag : CLEAR_ALL) {
            assertNull(tag, allCleared.getAttribute(tag));
        }
    }

    @Test
    public void pictureGoneBeforeOpeningShowsErrorAndClearsNothing() throws Exception {
        File photo = TestMedia.picture(new File(app.getFilesDir(), "DCIM/gone.jpg"), 32, 32,
                Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", photo);
        // Deleted after publishing, so the picker still lists the picture but ExifActivity cannot
        // read it.
        assertTrue(photo.delete());
        ExifActivity exif = openThroughPicker();
        assertTrue(exif.getLoadFailed());
        // The reset makes sure the toast read below comes from the clear, not from the failed
        // load.
        ShadowToast.reset();
        clear(exif, R.id.gps);
        assertEquals(app.getString(R.string.error_open_image), latestToast());
        assertNull(shadowOf(exif).getNextStartedActivity());
        // The file is still absent, so the clear wrote nothing.
        assertFalse(new File(exif.getPath()).exists());
    }

    @Test
    public void unreadablePictureGrantedInDialogShowsError() throws Exception {
        File junk = new File(app.getFilesDir(), "DCIM/junk.jpg");
        junk.getParentFile().mkdirs();
        // Eight bytes under a .jpg name, not a readable image.
        Files.write(junk.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        TestMedia.publish("image/jpeg", junk);
        Intent open = pickFirstPicture(ToolsType.TYPE_TOOL_EXIF, ExifActivity.class);
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION};
        // Denied only after picking, so the picker still lists the picture and ExifActivity meets
        // the denial when it starts.
        shadowOf(app).denyPermissions(media);
        ExifActivity exif = Robolectric.buildActivity(ExifActivity.class, open).setup().get();
        idle();
        // loadFailed is still false while the permission is missing; the load runs only after the
        // grant below.
        assertFalse(exif.getLoadFailed());
        // The permission dialog's confirm, then the device's grant of the request it made.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(exif).getLastRequestedPermission();
        assertArrayEquals(media, request.requestedPermissions);
        shadowOf(exif).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(media);
        // Robolectric only records the request, so the result is delivered by hand. The grant
        // above makes later permission checks agree with it.
        exif.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant the load runs on the junk bytes, fails and shows the open-image error.
        assertTrue(exif.getLoadFailed());
        assertEquals(app.getString(R.string.error_open_image), latestToast());
    }

    /** Toolbox's start of the picker for the EXIF tool, one picture tapped, then "next". */
    private ExifActivity openThroughPicker() throws InterruptedException {
        Intent open = pickFirstPicture(ToolsType.TYPE_TOOL_EXIF, ExifActivity.class);
        ExifActivity exif = Robolectric.buildActivity(ExifActivity.class, open).setup().get();
        // Drains what ExifActivity posts during setup before the test reads its lists.
        idle();
        return exif;
    }

    /** The title bar's action, then a choice of CleanExifDialog. */
    private static void clear(ExifActivity exif, int choice) {
        ((TitleBar) exif.findViewById(R.id.titleBar)).getRightTextView().performClick();
        // The first drain shows the dialog; the second runs the chosen clear and whatever it
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows currently laid out as children are read, value before key.
            texts.add(String.valueOf(((TextView) row.findViewById(R.id.value_text)).getText()));
            texts.add(String.valueOf(((TextView) row.findViewById(R.id.key_text)).getText()));
        }
        return texts;
    }
}
