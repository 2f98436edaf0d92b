/*
 * Reads ImgSelectActivity's folders list and folderMap, may write its currentFolder, and drives
 * its imageAdapter, folderToggle and folder panel. The type field lets one callback class serve
 * several cases, and only 2 acts.
 */
package androidx.camera.core;

import com.obvaro.imgcompress.selectImage.ImgGroupAdapter;
import com.obvaro.imgcompress.selectImage.ImgGroupModel;
import com.obvaro.imgcompress.selectImage.ImgGroupTitle;
import com.obvaro.imgcompress.selectImage.ImgSelectActivity;

/**
 * ImgSelectActivity's folder-list click (case 2): shows the tapped album's pictures (the first
 * entry is all pictures), names it in the title and closes the folder list.
 */
public final class i_2 implements ImgGroupAdapter.ImgGroupCall {
    public final ImgSelectActivity activity;
    public final int type;

    public i_2(ImgSelectActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void call(int position) {
        // Any other type returns at once, so an instance built with another type never changes the
        // screen.
        if (type != 2) {
            return;
        }
        ImgGroupTitle entry = activity.folders.get(position);
        // Position 0 never consults folderMap. A title absent from folderMap also gives null,
        // which shows all pictures but leaves currentFolder as it was.
        ImgGroupModel folder = position == 0 ? null : activity.folderMap.get(entry.getTitle());
        if (folder != null) {
            activity.currentFolder = folder;
        }
        activity.imageAdapter.setNewData(folder == null ? activity.images : folder.getImgList());
        activity.folderToggle.setText(entry.getTitle());
        activity.toggleFolderPanel();
    }
}
