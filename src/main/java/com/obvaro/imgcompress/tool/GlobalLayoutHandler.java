/*
 * Acts as a one-shot global-layout listener whose kind picks how the target is finished after
 * layout. Kind 0 casts the target to SwZoomDragImageView and stores its centre in window
 * coordinates as zoomPoint. Any other kind casts it to ImageActivity and fits the matrix of its d
 * to the rect returned by g_3.a(). Each branch removes the listener before doing its work, so it
 * runs once per registration. The target must be the type its kind expects, or the cast throws
 * ClassCastException.
 */
package com.obvaro.imgcompress.tool;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.tencent.connect.avatar.ImageActivity;

public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;

    public final KeyEvent.Callback target;

    public GlobalLayoutHandler(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                SwZoomDragImageView view = (SwZoomDragImageView) this.target;
                // Removed before the work so that a later layout pass doesn't repeat it.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] sh = new int[2];
                view.getLocationInWindow(sh);
                int startY = sh[1];
                // x is half the width, and y adds the view's top in the window to half its height,
                // so a view 400 high at window y 100 gets y 300.
                view.zoomPoint.set(view.getWidth() / 2, ((view.getHeight() / 2) + startY));
                Log.i("zoom_view", "控件 宽：" + view.zoomPoint.x + "高：" + view.zoomPoint.y);
                break;
            default:
                ImageActivity imageActivity = (ImageActivity) this.target;
                imageActivity.q.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The rect is stored on both the activity and d, and the fit below reads it back
                // through avatarView.n.
                Rect rect = imageActivity.n = imageActivity.g_3.a();
                com.tencent.connect.avatar.c avatarView = imageActivity.d;
                avatarView.n = rect;
                if (avatarView.f != null) {
                    // scale the image to cover the clip rect and center it there
                    float[] values = new float[9];
                    Matrix matrix = avatarView.a;
                    matrix.getValues(values);
                    // Taking the larger ratio makes both scaled sides at least the rect's: a
                    // 300x300 rect with f at 600x400 gives max(0.5, 0.75) = 0.75, so f becomes
                    // 450x300.
                    float scale = Math.max((float) avatarView.n.width() / avatarView.f.getWidth(),
                            (float) avatarView.n.height() / avatarView.f.getHeight());
                    // The offset is half the overflow: with the numbers above, h = n.left - (450 -
                    // 300) / 2 = n.left - 75, and top = n.top - 0.
                    avatarView.h = avatarView.n.left - (avatarView.f.getWidth() * scale - avatarView.n.width()) / 2.0F;
                    float top = avatarView.n.top - (avatarView.f.getHeight() * scale - avatarView.n.height()) / 2.0F;
                    values[2] = avatarView.h;
                    values[5] = top;
                    // In the row-ordered 3x3 values, indices 0 and 4 are the x and y scale and 2
                    // and 5 the translations.
                    values[4] = scale;
                    values[0] = scale;
                    matrix.setValues(values);
                    // d starts as the smaller of 2048 over each side of f; for 600x400 that is
                    // min(3.41, 5.12), about 3.41.
                    float maxScale = avatarView.d = Math.min(2048.0F / avatarView.f.getWidth(),
                            2048.0F / avatarView.f.getHeight());
                    avatarView.e = scale;
                    // If that bound falls below the cover scale, d is raised to scale, so d is
                    // never under e.
                    if (maxScale < scale) {
                        avatarView.d = scale;
                    }
                    avatarView.setImageMatrix(matrix);
                }
                break;
        }
    }
}
