/*
 * Splash rich-media view that shows an ad's first and last images in a CubeLayout, together with a
 * logo and a slogan button. init inflates the layout and finds the views that setAd relies on.
 * setAd resolves cached image paths and then either loads the cube images or falls back to one
 * base image. When the image is ready, the lottie hint and shake animation start. handleAngel
 * compares each reported angle with the first one and, once the difference passes ShakeUtil.SHAKE,
 * fades the mask and starts the cube animation.
 */
package com.melsaro.sdk.core.splash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseRichMediaView;
import com.melsaro.sdk.listener.RichForceCacheListener;
import com.melsaro.sdk.listener.RichMediaActionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.CacheUtil;
import com.melsaro.sdk.util.ShakeUtil;

import java.util.ArrayList;

public class SplashCubeView extends BaseRichMediaView {
    private View contentView;
    private TextView buyNowView;
    private ImageView iconView;
    private CubeLayout cubeLayout;
    private View maskView;

    /**
     * These four fields are reset in init. firstAngle marks that the next handleAngel call
     * supplies the reference angle.
     */
    public boolean firstAngle;
    public int baseAngle;
    public int frameCount;
    /**
     * Once true, handleAngel ignores further angles, so the blink and reportActive happen at most
     * once per init.
     */
    public boolean activated = false;

    public SplashCubeView(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        try {
            firstAngle = true;
            activated = false;
            frameCount = 0;
            ADLog.high("SplashCubeView init");
            contentView = LayoutInflater.from(this.activity)
                    .inflate(R.layout.mery_splash_cube_view, null);
            buyNowView = contentView.findViewById(R.id.buyNow);
            iconView = contentView.findViewById(R.id.icon);
            cubeLayout = contentView.findViewById(R.id.cubeLayout);
            maskView = contentView.findViewById(R.id.mask);

            lottie = contentView.findViewById(R.id.lottie);
            // The lottie hint and the mask start hidden; onResourceReady and loadCubeImages reveal
            // them.
            lottie.setVisibility(GONE);
            maskView.setVisibility(GONE);

            this.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * setAd resolves these through CacheUtil. The two image paths keep their initial values when
     * the model has no image URLs, and only the cube path loads logoPath.
     */
    public String firstImagePath = "";
    public String lastImagePath = "";
    public String logoPath = "";

    @Override
    public void setAd(AdModel adModel) {
        try {
            if (adModel == null) {
                ADLog.e("[SplashCube] AdModel 为空");
                return;
            }

            buyNowView.setText(getSlogan(adModel));

            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // A failed load is reported as a resource error only when the images were not
                    // all pre-cached. Returning false leaves Glide's default failure handling in
                    // place.
                    if (actionListener != null && !isAllPreCached) {
                        actionListener.onResourceErr();
                    }

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (actionListener != null) {
                        actionListener.onResourceReady(resource);
                    }

                    // The hint and shake start only on the cube path. After a force-cache timeout,
                    // for example, isAllPreCached and allWC are false while isForceNeedPreCache is
                    // true, so the fallback image appears without them.
                    if (isAllPreCached || !isForceNeedPreCache || allWC) {
                        lottie.setVisibility(VISIBLE);
                        startShakeAnimation();
                    }

                    // Returning false lets Glide still set the drawable on the target.
                    return false;

                }


            };

            // Only the first and last URLs are checked and loaded; a one-element list makes both
            // the same URL.
            if (adModel.imageUrls != null && adModel.imageUrls.size() > 0) {
                int size = adModel.imageUrls.size();
                isAllPreCached = CacheUtil.isResourcePreCached(activity, new String[]{adModel.imageUrls.get(0), adModel.imageUrls.get(size - 1)});
                firstImagePath = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(0), isRichNeedPreCache);
                lastImagePath = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(size - 1), isRichNeedPreCache);
            }

            logoPath = CacheUtil.checkOutPicCachedResource(activity, adModel.logo, isRichNeedPreCache);

            // Forced pre-caching applies only when the images are not already cached. Without
            // immediate caching or a positive wait time, the base image is used straight away.
            // Otherwise all images are cached first, and the base image is used if that times out.
            if (!isAllPreCached && isForceNeedPreCache) {
                if (!allowImmCache() || cacheWaitTime <= 0) {
                    loadSingleImage(requestListener, adModel.normalBaseImage);
                } else {
                    CacheUtil.doForceAllCached(activity, adModel.imageUrls, new RichForceCacheListener() {
                        @Override
                        public void onAllCached() {
                            loadCubeImages(requestListener);
                            // Marks that forced caching finished, so onResourceReady starts the
                            // hint and shake.
                            allWC = true;
                        }

                        @Override
                        public void onTimeOut() {
                            loadSingleImage(requestListener, adModel.normalBaseImage);
                        }
                    });
                }
            } else {
                loadCubeImages(requestListener);
            }

            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onClicked(v);
                    }
                }
            };

            buyNowView.setOnClickListener(clickListener);
            cubeLayout.lastImageView.setOnClickListener(clickListener);
            cubeLayout.firstImageView.setOnClickListener(clickListener);

            // touchListener is always attached to the slogan button, but to the images only when
            // the model allows full-screen clicks.
            buyNowView.setOnTouchListener(touchListener);

            if (adModel.canFullScreenClick) {
                cubeLayout.lastImageView.setOnTouchListener(touchListener);
                cubeLayout.firstImageView.setOnTouchListener(touchListener);
            }


        } catch (Throwable ignored) {
            ignored.printStackTrace();
            ADLog.e("Cube 富媒体加载异常");
            // Any failure while setting up the ad is reported as a resource error.
            if (actionListener != null) {
                actionListener.onResourceErr();
            }
        }

    }


    @Override
    public void handleAngel(int angle) {
        try {


            // The first angle received after init becomes the baseline for all later comparisons.
            if (firstAngle) {
                baseAngle = angle;
                firstAngle = false;
            }

            if (!activated) {
                // For example, with base 10, an angle of 10 + SHAKE + 1 exceeds the threshold and
                // activates. An offset exactly equal to SHAKE does not.
                int offsetAngel = Math.abs(angle - baseAngle);
                Log.i("offsetAngel", "" + angle);
                if (offsetAngel > ShakeUtil.SHAKE) {
                    frameCount = 0;
                    activated = true;
                    lottie.setVisibility(GONE);
                    startBlink();
                    if (actionListener != null) {
                        actionListener.reportActive();
                    }
                }

                // frameCount counts the angle samples received before activation.
                if (!activated) {
                    frameCount++;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void loadCubeImages(RequestListener<Drawable> requestListener) {
        // The mask is shown only on the cube path; startBlink later fades it out.
        maskView.setVisibility(VISIBLE);
        try {
            // Only the last image request carries the listener, so readiness and failure callbacks
            // come from that image alone.
            Glide.with(activity).load(lastImagePath).listener(requestListener).into(cubeLayout.lastImageView);
            Glide.with(activity).load(firstImagePath).into(cubeLayout.firstImageView);
            Glide.with(activity).load(logoPath).into(iconView);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void loadSingleImage(RequestListener<Drawable> requestListener, String normalBaseImage) {
        // The fallback image goes into lastImageView with the mask hidden, and neither the first
        // image nor the logo is loaded.
        maskView.setVisibility(GONE);
        try {
            Glide.with(activity).load(normalBaseImage).listener(requestListener).into(cubeLayout.lastImageView);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 开始立方体动画
     */
    public void startBlink() {
        try {
            // Fades the mask from 0.7 to fully transparent over 700 ms, and fillAfter keeps it
            // transparent. The cube animation starts only when this fade ends.
            AlphaAnimation alpha = new AlphaAnimation(0.7f, 0f);
            alpha.setDuration(700);
            alpha.setFillAfter(true);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cubeLayout.startAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            maskView.startAnimation(alpha);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
