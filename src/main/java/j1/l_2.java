/*
 * For type 8, advances ZipActivity one image. The size - 1 bound stops at the last image. With an
 * empty list the bound is -1, so nothing moves.
 */
package j1;

import android.view.View;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity click, case 8: the next image.
 */
public final class l_2 implements View.OnClickListener {
    public final ZipActivity activity;
    public final int type;

    public l_2(ZipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 8 && activity.currentIndex < activity.imageInfos.size() - 1) {
            activity.currentIndex++;
            activity.recyclerView.scrollToPosition(activity.currentIndex);
            activity.showImageInfo();
        }
    }
}
