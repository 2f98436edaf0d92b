/*
 * Closes ZipActivity when built with type 9. For any other type the click does nothing.
 */
package j1;

import android.view.View;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity click, case 9: back.
 */
public final class k_2 implements View.OnClickListener {
    public final ZipActivity activity;
    public final int type;

    public k_2(ZipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 9) {
            activity.finish();
        }
    }
}
