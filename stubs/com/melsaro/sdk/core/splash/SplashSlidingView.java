// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller
// (SplashADImp, creative type 102): a rich-media splash of one picture with the slogan button; a
// swipe longer than the ad's swipe distance (dp) is reported as a left/right swipe and opens the ad.
package com.melsaro.sdk.core.splash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseRichMediaView;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;

public class SplashSlidingView extends BaseRichMediaView {
    private ImageView imageView;
    private Button buyNowView;
    private float downX;

    public SplashSlidingView(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        FrameLayout frame = new FrameLayout(activity);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buyNowView = new Button(activity);
        buyNowView.setVisibility(GONE);
        FrameLayout.LayoutParams buttonLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonLP.bottomMargin = BSUtil.dip2px(activity, 80);
        frame.addView(buyNowView, buttonLP);
        addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setAd(final AdModel adModel) {
        if (adModel == null || adModel.imageUrls == null || adModel.imageUrls.isEmpty()) {
            if (actionListener != null) {
                actionListener.onResourceErr();
            }
            return;
        }
        buyNowView.setText(getSlogan(adModel));
        buyNowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClicked(v);
                }
            }
        });
        buyNowView.setOnTouchListener(touchListener);
        final int swipePx = BSUtil.dip2px(activity, (float) adModel.swipeDistance);
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean open = adModel.canFullScreenClick;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    open = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - downX;
                    if (Math.abs(dx) >= swipePx && actionListener != null) {
                        if (dx < 0) {
                            actionListener.reportLeftSwipe();
                        } else {
                            actionListener.reportRightSwipe();
                        }
                        actionListener.reportActive();
                        open = true;
                    }
                }
                if (open && touchListener != null) {
                    touchListener.onTouch(v, event);
                }
                return true;
            }
        });
        String url = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(0), isRichNeedPreCache);
        Glide.with(activity).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (actionListener != null) {
                    actionListener.onResourceErr();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                buyNowView.setVisibility(VISIBLE);
                if (actionListener != null) {
                    actionListener.onResourceReady(resource);
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void handleAngel(int angel) {
    }
}
