/*
 * Produces real image files for tests and serves them through a content provider registered under
 * the media store authority, so code that queries or saves images through MediaStore sees them.
 * picture writes a repeatable noisy bitmap to disk, and publish fills the static rows that
 * Provider.query returns. Saving goes the other way: insert records a target file in ALBUM and
 * hands back an id, and openFile must come after it, opening the file behind that id. Both lists
 * are static and shared by every provider instance, so publish clears them before each use.
 */
package com.obvaro.imgcompress;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.robolectric.Robolectric;

/** Test input: pictures written to files, and a media store that lists them to the picker. */
public final class TestMedia {
    /**
     * One row per published file, holding its 12 values in exactly the order of the column names
     * built in query; a change to one list must be mirrored in the other.
     */
    private static final List<Object[]> ROWS = new ArrayList<>();
    /** Pictures the app saved into the album (insert, then write through openFile), in order. */
    public static final List<File> ALBUM = new ArrayList<>();

    private TestMedia() {
    }

    /** A noisy picture (so that compression has something to save) written as JPEG or PNG. */
    public static File picture(File file, int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeded from the size, so two pictures with the same width and height get identical
        // pixels and repeated runs write the same bytes; for example 8x8 always seeds 8 * 31 + 8 =
        // 256.
        Random random = new Random(width * 31L + height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Red is random noise while green and blue are gradients masked to 0..255; the
                // noise keeps the image from compressing to almost nothing.
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), (x * y) & 255, (x + y) & 255));
            }
        }
        // Creates missing parent folders, so callers can pass a path in a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 100, which leaves a compressor under test room to shrink the
            // file.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Lists the files in the media store that the picker queries (newest last). */
    public static void publish(String mimeType, File... files) {
        // Each publish starts from an empty store and an empty album, because both lists outlive
        // any single provider.
        ROWS.clear();
        ALBUM.clear();
        // Seconds since the epoch, the unit of the media store's date columns.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            // DATE_ADDED is now minus the count plus the index, so later files are newer: 3 files
            // at now = 1000 get 997, 998 and 999. Width, height and orientation are 0, _ID counts
            // from 1 and the bucket is the parent folder's name.
            ROWS.add(new Object[]{f.getPath(), f.getName(), now - files.length + i, now, f.length(), f.getName(),
                    mimeType, 0, 0, 0, (long) i + 1, f.getParentFile().getName()});
        }
        // Registers a fresh Provider for MediaStore.AUTHORITY; the rows it serves come from the
        // static list, not from the instance.
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }

    /** The media store: answers every image query with the published rows. */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI, projection, selection, arguments and sort order are all ignored: every
            // query gets every published row, in publish order.
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The saved file lands under external storage at RELATIVE_PATH/DISPLAY_NAME, as the
            // app filled them in its ContentValues.
            ALBUM.add(new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/"
                            + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The id is the album size after the add, so ids count from 1 and the first insert
            // returns id 1.
            return ContentUris.withAppendedId(uri, ALBUM.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Maps the id back to its album entry by subtracting 1, so id 1 opens ALBUM.get(0);
            // only URIs returned by insert map to an entry.
            File file = ALBUM.get((int) ContentUris.parseId(uri) - 1);
            // The relative path's folders may not exist yet under external storage, so they are
            // made before the file is opened.
            file.getParentFile().mkdirs();
            // The mode string is turned into open flags, so the app writes straight into the album
            // file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero affected rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
