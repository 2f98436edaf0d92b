/*
 * An ImageView that clips its drawing to a rounded rectangle with a separate radius for each
 * corner. Setters store the radii, and onDraw rebuilds the clip path from the current size before
 * the image draws.
 */
package com.melsaro.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solraren.sdk.basic.device.BYDisplay;
import com.melsaro.sdk.util.LogUtil;

/**
 * 图片的圆角对象
 */
public class RoundConorImageView extends ImageView {

    private Path clipPath ;
    private RectF bounds ;

    /**
     * Returned by getConorRadius. onDraw uses only the four per-corner values, which start at 0,
     * so no corner is rounded until a setter runs.
     */
    float conorRadius ;
    float topLeftRadius,topRightRadius,bottomLeftRadius,bottomRightRadius;

    public RoundConorImageView(Context context) {
        this(context, null);
    }

    public RoundConorImageView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public RoundConorImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initRoundShape();
    }

    private void initRoundShape ( ) {
        try {
            clipPath = new Path();
            bounds = new RectF();
            conorRadius = BYDisplay.dp2px(6) ;
        }catch (Throwable tt ){
            tt.printStackTrace();
        }
    }

    public float getConorRadius() {

        return conorRadius;
    }

    /**
     * Sets all four corners to the same radius in pixels.
     */
    public void setConorRadius(int conorRadius) {

        this.conorRadius = conorRadius;
        topLeftRadius =  topRightRadius =  bottomLeftRadius=  bottomRightRadius= conorRadius ;
    }

    /**
     * Sets only the two top corners; the bottom corners keep their earlier values.
     */
    public void setTopRadius(int topRadius){
        conorRadius = topRadius ;
        topLeftRadius =  topRightRadius =  topRadius ;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = 0, h = 0 ;
        try {
            w = getWidth();
            h = getHeight();
            bounds.set(0,   0,w, h);
            LogUtil.debug("RoundConorImageView onDraw w = "+w+", h = "+h);
            // Path radii go in x,y pairs clockwise from the top left: top left, top right, bottom
            // right, bottom left.
            float [] radii = new float[]{topLeftRadius,topLeftRadius, topRightRadius,topRightRadius, bottomRightRadius,bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii , Path.Direction.CW);
            // Clipping before super.onDraw makes the image draw only inside the rounded shape. If
            // building the clip fails, the image still draws unclipped.
            canvas.clipPath(clipPath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }
}
