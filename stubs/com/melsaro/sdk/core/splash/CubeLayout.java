// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller
// (SplashCubeView): two full-size pictures, the last one shown first; startAnimation() turns the
// cube with the SDK's CubeLeftOutAnimation and CubeRightInAnimation so the first one comes in.
package com.melsaro.sdk.core.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CubeLayout extends FrameLayout {
    public ImageView firstImageView;
    public ImageView lastImageView;

    public CubeLayout(Context context) {
        this(context, null);
    }

    public CubeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstImageView = new ImageView(context);
        lastImageView = new ImageView(context);
        firstImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lastImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstImageView.setVisibility(INVISIBLE);
        addView(firstImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(lastImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void startAnimation() {
        CubeLeftOutAnimation out = new CubeLeftOutAnimation();
        out.setDuration(1000);
        out.setFillAfter(true);
        CubeRightInAnimation in = new CubeRightInAnimation();
        in.setDuration(1000);
        in.setFillAfter(true);
        firstImageView.setVisibility(VISIBLE);
        lastImageView.startAnimation(out);
        firstImageView.startAnimation(in);
    }
}
