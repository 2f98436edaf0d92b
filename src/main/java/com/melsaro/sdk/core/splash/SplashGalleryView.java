/*
 * Shows a splash ad either as a horizontal gallery of its images or, when required pre-caching is
 * not satisfied, as one fallback image, and reacts to device tilt. init inflates the layout, hides
 * every part and wires the swipe callbacks, so it must run before setAd, which uses those views.
 * setAd builds the click and Glide listeners, works out whether the images are cached and chooses
 * between the gallery and the fallback. The first successful load reveals the buy button and icon,
 * and possibly the shake hint. handleAngel takes its first angle as a baseline and, once the tilt
 * passes ShakeUtil.SHAKE, hides the hints and scrolls to currentIndex.
 */
package com.melsaro.sdk.core.splash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseRichMediaView;
import com.melsaro.sdk.core.widget.HorizontalView;
import com.melsaro.sdk.listener.RichForceCacheListener;
import com.melsaro.sdk.listener.RichMediaActionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.CacheUtil;
import com.melsaro.sdk.util.ShakeUtil;

import java.util.ArrayList;

public class SplashGalleryView extends BaseRichMediaView {
    private HorizontalView scrollView;
    private ImageView baseImageView;
    private ImageView iconView;
    private TextView hintView;
    private ImageView backgroundView;
    private TextView buyNowView;

    /**
     * Counts the angle samples that did not trigger the shake; it is reset to zero when the shake
     * triggers.
     */
    public int idleCount;//空闲次数
    /**
     * Set true in init so that the first handleAngel call stores its angle as the baseline.
     */
    public boolean needBaseAngle;//需要基础角度
    public int baseAngle;
    public OnClickListener clickListener;
    /**
     * Once true, handleAngel ignores all further angles; nothing here sets it back to false.
     */
    public boolean shakeTriggered = false;
    /**
     * setAd sets this to the last image's index, and centerCurrentItem scrolls to that child.
     */
    public int currentIndex = 0;
    /**
     * Set just before any image load starts, so the logged render cost covers loading up to the
     * first ready image.
     */
    public long startTime = 0;
    /**
     * Cache-resolved paths filled in by setAd before loadImageList reads them.
     */
    public String logoPath = "";
    public String foregroundPath = "";

    public String logTag = "[SplashGallery] ";

    public SplashGalleryView(Activity activity) {
        super(activity);
    }

    /**
     * Scrolls over 2000 ms so that the child at currentIndex sits centred among the items that fit
     * on screen.
     */
    private void centerCurrentItem() {
        try {
            int index = currentIndex;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            View v = scrollView.getChildAt(index);
            int width = v.getWidth();
            // A zero width means the child is not laid out yet; returning here also avoids
            // dividing by zero below.
            if (width == 0) return;

            int number = screenWidth / width;
            int left = v.getLeft();
            scrollView.seetIndex(index);
            // For a 1080 px screen and 360 px items: number = 3, so the target is left - 540 + 180
            // = left - 360, putting the item in the middle slot. With full-width items the target
            // is simply left.
            scrollView.smoothScrollToWithDuration(left - number * width / 2 + width / 2, 0, 2000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadImageList(RequestListener<Drawable> resourceListener, AdModel adModel) {
        try {
            scrollView.setVisibility(VISIBLE);

            if (adModel.imageUrls != null && adModel.imageUrls.size() > 0) {
                int count = adModel.imageUrls.size();
                // Rebuilds the children from scratch so that a repeated call does not add
                // duplicate images.
                scrollView.removeAllViews();
                ImageView imageView;
                String url;
                for (int i = 0; i < count; i++) {
                    url = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(i), isRichNeedPreCache);
                    imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setOnClickListener(clickListener);
                    if (adModel.canFullScreenClick) {
                        // The full-screen touch listener goes on each image only when the ad
                        // allows full-screen clicks.
                        imageView.setOnTouchListener(touchListener);
                    }
                    scrollView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    RequestBuilder requestBuilder = Glide.with(activity).load(url);
                    // Only the first image carries the listener, so readiness or failure is
                    // reported once per gallery and not once per image.
                    if (i == 0) {
                        requestBuilder = requestBuilder.listener(resourceListener);
                    }
                    requestBuilder.into(imageView);
                }
            }

            // The foreground image is loaded into the background view.
            Glide.with(activity).load(foregroundPath).into(backgroundView);
            Glide.with(activity).load(logoPath).into(iconView);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the single fallback image; its load also reports through the shared listener.
     */
    private void loadBaseImage(RequestListener<Drawable> resourceListener, String url) {
        baseImageView.setVisibility(VISIBLE);
        try {
            Glide.with(activity)
                    .load(url)
                    .listener(resourceListener)
                    .into(baseImageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleAngel(int angle) {
        try {
            if (needBaseAngle) {
                baseAngle = angle;
                needBaseAngle = false;
            }

            if (!shakeTriggered) {
                // Example: baseline 10 and angle 35 give an offset of 25, which triggers only if
                // it is greater than SHAKE.
                int offset = Math.abs(angle - baseAngle);
                int shake = ShakeUtil.SHAKE;
                Log.i("offsetAngel", "" + offset);
                if (offset > shake) {
                    idleCount = 0;
                    lottie.setVisibility(GONE);
                    hintView.setVisibility(GONE);
                    shakeTriggered = true;
                    centerCurrentItem();
                    if (actionListener != null) {
                        actionListener.reportActive();
                    }
                }
                // Counts this sample as idle only when it did not just trigger the shake.
                if (!shakeTriggered) {
                    idleCount++;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        try {
            idleCount = 0;
            needBaseAngle = true;

            LayoutInflater inflater = LayoutInflater.from(activity);
            View layout = inflater.inflate(R.layout.mery_splash_gallery_view, null);
            scrollView = layout.findViewById(R.id.horizontalScrollView);
            baseImageView = layout.findViewById(R.id.mery_base_img);
            iconView = layout.findViewById(R.id.icon);
            hintView = layout.findViewById(R.id.hint);
            backgroundView = layout.findViewById(R.id.background);
            buyNowView = layout.findViewById(R.id.buyNow);
            lottie = layout.findViewById(R.id.lottie_group);

            // Every part starts hidden; the resource listener in setAd reveals them once an image
            // is ready.
            lottie.setVisibility(GONE);
            hintView.setVisibility(GONE);
            scrollView.setVisibility(GONE);
            baseImageView.setVisibility(GONE);
            buyNowView.setVisibility(GONE);
            iconView.setVisibility(GONE);

            addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A page change hides the hint. onNext and onPrevious report left and right swipes.
            scrollView.setScrollListener(new HorizontalView.ScrollListener() {
                @Override
                public void onPageChanged(int index) {
                    ADLog.high(logTag + "onScrollTo " + index);
                    lottie.setVisibility(GONE);
                    hintView.setVisibility(GONE);
                }

                @Override
                public void onNext() {
                    ADLog.high(logTag + "toLeft ");
                    if (actionListener != null) {
                        actionListener.reportLeftSwipe();
                    }
                }

                @Override
                public void onPrevious() {
                    ADLog.high(logTag + "toRight ");
                    if (actionListener != null) {
                        actionListener.reportRightSwipe();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAd(final AdModel adModel) {
        try {
            // A null ad only logs and returns; no error callback is sent.
            if (adModel == null) {
                ADLog.e(logTag + "AdModel 为空");
                return;
            }

            buyNowView.setText(getSlogan(adModel));

            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onClicked(v);
                    }
                }
            };

            final RequestListener<Drawable> resourceListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // An error is reported only when the resources were not all pre-cached.
                    // Returning false lets Glide carry on with its normal failure handling on the
                    // target.
                    if (actionListener != null && !isAllPreCached) {
                        actionListener.onResourceErr();
                        return false;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (actionListener != null) {
                        actionListener.onResourceReady(resource);
                    }

                    buyNowView.setVisibility(VISIBLE);
                    iconView.setVisibility(VISIBLE);

                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    ADLog.high(logTag + "render cost:" + cost);

                    // The hint and shake animation appear only when the resources were pre-cached,
                    // forced caching was not required, or forced caching finished (allWC).
                    if (isAllPreCached || !isForceNeedPreCache || allWC) {
                        hintView.setVisibility(VISIBLE);
                        lottie.setVisibility(VISIBLE);
                        startShakeAnimation();
                    }
                    return false;
                }
            };

            // Holds the image URLs plus the foreground image and is used for the cache check and
            // any forced caching. If there are no images it stays empty and isAllPreCached keeps
            // its previous value.
            final ArrayList<String> list = new ArrayList<>();
            int count = 0;
            if (adModel.imageUrls != null) {
                count = adModel.imageUrls.size();
                if (count > 0) {
                    for (String url : adModel.imageUrls) {
                        // The resolved path is discarded here; loadImageList resolves each URL
                        // again.
                        CacheUtil.checkOutPicCachedResource(activity, url, isRichNeedPreCache);
                        list.add(url);
                    }
                    list.add(adModel.foregroundImage);
                    isAllPreCached = CacheUtil.isResourcePreCached(activity, list);
                    // With four images, currentIndex becomes 3, so a shake scrolls to the last
                    // image.
                    currentIndex = count - 1;
                }
            }

            logoPath = CacheUtil.checkOutPicCachedResource(activity, adModel.logo, isRichNeedPreCache);
            foregroundPath = CacheUtil.checkOutPicCachedResource(activity, adModel.foregroundImage, isRichNeedPreCache);

            startTime = System.currentTimeMillis();
            // When resources are missing and pre-caching is forced, the view waits for caching if
            // immediate caching is allowed and a wait time is set. It shows the gallery on success
            // or the fallback on timeout; otherwise it shows the fallback at once. Without forced
            // caching, the gallery loads directly.
            if (!isAllPreCached && isForceNeedPreCache) {
                if (allowImmCache() && cacheWaitTime > 0) {
                    CacheUtil.doForceAllCached(activity, list, new RichForceCacheListener() {
                        @Override
                        public void onAllCached() {
                            loadImageList(resourceListener, adModel);
                            allWC = true;
                        }

                        @Override
                        public void onTimeOut() {
                            loadBaseImage(resourceListener, adModel.normalBaseImage);
                        }
                    });
                } else {
                    loadBaseImage(resourceListener, adModel.normalBaseImage);
                }
            } else {
                loadImageList(resourceListener, adModel);
            }

            buyNowView.setOnClickListener(clickListener);
            baseImageView.setOnClickListener(clickListener);
            if (adModel.canFullScreenClick) {
                baseImageView.setOnTouchListener(touchListener);
            }
            // The buy button always gets the touch listener; the fallback image gets it only when
            // full-screen clicks are allowed.
            buyNowView.setOnTouchListener(touchListener);
        } catch (Throwable e) {
            // Any failure while setting up the ad is logged and reported as a resource error.
            e.printStackTrace();
            ADLog.e("Gallery 富媒体加载异常");
            if (actionListener != null)
                actionListener.onResourceErr();
        }
    }
}
