/*
 * For type 4, steps ZipActivity back one image. The bound at zero keeps currentIndex from going
 * negative, and the view scrolls before showImageInfo refreshes the details.
 */
package j1;

import android.view.View;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity click, case 4: the previous image.
 */
public final class i_2 implements View.OnClickListener {
    public final ZipActivity activity;
    public final int type;

    public i_2(ZipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 4 && activity.currentIndex > 0) {
            activity.currentIndex--;
            activity.recyclerView.scrollToPosition(activity.currentIndex);
            activity.showImageInfo();
        }
    }
}
