/*
 * For type 9, calls switchTab with compressButton first and qualityTab second, the reverse of
 * b_2's quality-tab click. Any other type does nothing.
 */
package j1;

import android.view.View;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity click, case 9: the expected-size tab.
 */
public final class j_2 implements View.OnClickListener {
    public final ZipActivity activity;
    public final int type;

    public j_2(ZipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 9) {
            activity.switchTab(activity.compressButton, activity.qualityTab);
        }
    }
}
