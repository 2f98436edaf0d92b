/*
 * Keeps ZipActivity's currentIndex in step with the pager. The equality check skips the refresh
 * when the index already matches, as after i_2 or l_2 set it before scrolling.
 */
package listener;

import com.obvaro.imgcompress.ui.preview.OnViewPagerListener;
import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity 翻页：记录当前页并刷新图片信息
 */
public final class PageChangeListener implements OnViewPagerListener {
    private final ZipActivity activity;

    public PageChangeListener(ZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.currentIndex == position) {
            return;
        }
        activity.currentIndex = position;
        activity.showImageInfo();
    }
}
