/*
 * Maps a click to one of five static PicSelectActivity handlers chosen by kind: 0 toggles the
 * bottom area, 1 the top area, 2 opens the preview, 3 handles back, and any other value goes to
 * the VIP handler. The activity reference is held for as long as the listener lives.
 */
package com.obvaro.imgcompress.selectImage;

import android.view.View;

public final class PicSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final PicSelectActivity activity;

    public PicSelectClickListener(PicSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (kind){
            case 0:
                PicSelectActivity.onShowOrHideBottomClick(activity, it);
                break;
            case 1:
                PicSelectActivity.onShowOrHideTopClick(activity, it);
                break;
            case 2:
                PicSelectActivity.onPreviewClick(activity, it);
                break;
            case 3:
                PicSelectActivity.onBackClick(activity, it);
                break;
            // Any kind outside 0 to 3, for example 4 or -1, ends up at the VIP handler.
            default:
                PicSelectActivity.onVipClick(activity, it);
                break;
        }
    }
}
