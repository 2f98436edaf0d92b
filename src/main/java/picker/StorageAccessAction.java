/*
 * Fills ImgSelectActivity's shared lists once storage access is decided. The cursor loop feeds
 * addImageFromCursor, and afterwards images and folderMap are read to build folders. The adapters
 * are notified only at the end, after both lists are complete.
 */
package picker;

import android.database.Cursor;
import android.provider.MediaStore;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.selectImage.ImgGroupModel;
import com.obvaro.imgcompress.selectImage.ImgGroupTitle;
import com.obvaro.imgcompress.selectImage.ImgSelectActivity;

/**
 * Loads ImgSelectActivity's pictures once storage access is settled. With access, every image row
 * of the media store (newest first) goes through addImageFromCursor, the albums become the folder
 * list behind an "all images" entry, and both lists are redrawn; without access the screen stays
 * empty.
 */
public final class StorageAccessAction {
    private final ImgSelectActivity activity;

    public StorageAccessAction(ImgSelectActivity activity) {
        this.activity = activity;
    }

    public void call(boolean granted) {
        if (!granted) {
            return;
        }
        // try-with-resources closes the cursor. A null cursor is allowed and just skips the loop.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                activity.projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImgSelectActivity.addImageFromCursor(activity, cursor);
            }
        }
        ImgGroupTitle all = new ImgGroupTitle();
        all.setTitle(activity.getString(R.string.img_select_all_images));
        // The first entry of images becomes the cover. With no images the cover is null and the
        // size is 0.
        all.setImg(activity.images.isEmpty() ? null : activity.images.get(0));
        all.setSize(activity.images.size());
        activity.folders.add(all);
        // Album entries follow folderMap's iteration order.
        for (ImgGroupModel folder : activity.folderMap.values()) {
            ImgGroupTitle entry = new ImgGroupTitle();
            entry.setTitle(folder.getTitle());
            entry.setImg(folder.getHomeImg());
            entry.setSize(folder.getImgList().size());
            activity.folders.add(entry);
        }
        activity.imageAdapter.notifyDataSetChanged();
        activity.folderAdapter.notifyDataSetChanged();
    }
}
