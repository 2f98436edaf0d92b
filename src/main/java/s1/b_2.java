/*
 * For type 3, passes qualityTab first to switchTab. Other types do nothing.
 */
package s1;

import android.view.View;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity click, case 3: the quality tab.
 */
public final class b_2 implements View.OnClickListener {
    public final ZipActivity activity;
    public final int type;

    public b_2(ZipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 3) {
            activity.switchTab(activity.qualityTab, activity.compressButton);
        }
    }
}
