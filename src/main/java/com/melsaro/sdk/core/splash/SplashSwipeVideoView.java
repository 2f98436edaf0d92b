/*
 * Builds a splash ad that first shows a cover image with an animated swipe hint, and plays a video
 * when the user swipes left on that image. initVideo decides from the cache state whether to
 * prepare the video player or fall back to a static image. A shared Glide listener then either
 * enables the swipe gesture and hint animation, or leaves only the static image clickable.
 * playVideo connects the player's callbacks to the VideoPlayListener and starts playback. init
 * must run before setAd or initVideo, because it inflates and assigns every child view they use.
 */
package com.melsaro.sdk.core.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseAd;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseRichMediaView;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.listener.RichForceCacheListener;
import com.melsaro.sdk.listener.RichMediaActionListener;
import com.melsaro.sdk.listener.VideoProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 滑动视频
 */
public class SplashSwipeVideoView extends BaseRichMediaView {
    /**
     * Children are assigned in init. Until then they are null, and the catch blocks in the other
     * methods swallow the resulting exceptions.
     */
    private Button buyNowButton;
    private ImageView imageView;
    /**
     * Touch coordinates from the current gesture on the cover image. moveX is compared with downX
     * on ACTION_UP to detect a left swipe.
     */
    private float downX, downY;
    private float moveX, moveY;
    /**
     * Starts true and becomes false once a swipe has started the video. From then on, a release
     * without a left swipe is reported as an ad click.
     */
    private boolean swipeReady = true;

    public View.OnClickListener clickListener;
    /**
     * Holds the touch points sent with a click, under the keys "downX", "downY", "upX" and "upY".
     */
    public HashMap<String, Integer> clickPositions = new HashMap<>();
    private ImageView pointImage;
    private ImageView arrowImage;
    private FrameLayout lottieGroup;
    private MyVideoPlayer videoPlayer;
    public String logPrefix = "[SplashSwipeVideo] ";
    public BaseCallBackListener touchEventListener;
    public VideoPlayListener playListener;

    public SplashSwipeVideoView(Activity activity) {
        super(activity);
    }


    @Override
    public void init() {
        try {
            ADLog.high(logPrefix + "  init");
            // The view is inflated with no parent and then added with -1, -1, which is
            // MATCH_PARENT in both directions, so it fills this view.
            View view = LayoutInflater.from(activity).inflate(R.layout.mery_splash_swipe_view, null);
            videoPlayer = view.findViewById(R.id.viedoView);
            imageView = view.findViewById(R.id.image);
            lottieGroup = view.findViewById(R.id.lottie_group);
            buyNowButton = view.findViewById(R.id.buyNow);
            pointImage = view.findViewById(R.id.mery_point_iv);
            arrowImage = view.findViewById(R.id.mery_arrow_iv);
            // The hint group, button and player stay hidden until the cover image loads; the Glide
            // listener decides which of them to reveal.
            lottieGroup.setVisibility(GONE);
            buyNowButton.setVisibility(GONE);
            videoPlayer.setVisibility(GONE);
            addView(view, -1, -1);

            // Forwards taps to actionListener only when one is set, so a click before a listener
            // is attached is dropped.
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onClicked(v);
                    }
                }
            };

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAd(AdModel model) {
        try {
            // Needs init to have run first; otherwise buyNowButton is null and the failure is only
            // printed.
            buyNowButton.setText(getSlogan(model));
            buyNowButton.setOnClickListener(clickListener);
            buyNowButton.setOnTouchListener(touchListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Loops two animations together forever, each lasting 1000 ms with a linear interpolator. The
     * arrow slides from its current X offset back to 0, and the point icon rotates from its
     * current angle back to 0. Each cycle restarts from the starting value rather than reversing.
     */
    private void startAnimation() {
        try {
            lottieGroup.setVisibility(VISIBLE);
            //设置动画AnimatorSet(用于播放一组动画)
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator item_move = ObjectAnimator.ofFloat(arrowImage, View.TRANSLATION_X, arrowImage.getTranslationX(), 0);
            item_move.setRepeatCount(ValueAnimator.INFINITE);
            item_move.setRepeatMode(ValueAnimator.RESTART);
            ObjectAnimator item_rotate = ObjectAnimator.ofFloat(pointImage, View.ROTATION, pointImage.getRotation(), 0);
            item_rotate.setRepeatCount(ValueAnimator.INFINITE);
            item_rotate.setRepeatMode(ValueAnimator.RESTART);
            animatorSet.playTogether(item_move, item_rotate);
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks that report swipe-video playback to the host: action when the swipe starts
     * playback, then completion, errors and progress.
     */
    public interface VideoPlayListener {
        void action();

        void complete();

        void error(ADError adError);

        void opProgress(int state, long position, long duration);


    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.playListener = videoPlayListener;
    }

    @Override
    public void handleAngel(int angel) {

    }

    /**
     * Chooses between a video-ready load and a static-image fallback, based on whether the cover
     * image and video are cached and whether precaching is forced. A null model only logs and
     * returns.
     */
    public void initVideo(final AdController controller, final BaseAd baseAd, final AdModel model) {
        try {
            if(model==null){
                ADLog.e(logPrefix+"AdModel 为空");
                return;
            }
            // The cover image path is kept locally before the model field is cleared, and only the
            // local copy is used for cache checks and loading.
            final String vimage = model.videoImage;
            model.videoImage = "";
            //定义回调监听器实现对加载图片的回调
            final RequestListener listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (actionListener != null && !isAllPreCached) {
                        actionListener.onResourceErr();
                    }
                    // Returning false lets Glide handle the result as usual, so a loaded drawable
                    // is still set into imageView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object loadModel, Target<Drawable> target,
                                               com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                    if (actionListener != null) {
                        actionListener.onResourceReady(resource);
                    }
                    buyNowButton.setVisibility(VISIBLE);
                    // The swipe, hint animation and player are enabled only on the video path:
                    // resources already cached, precaching not forced, or the forced cache
                    // finished (allWC). On the timeout fallback, only the button is shown.
                    if (isAllPreCached||!isForceNeedPreCache||allWC) {
                        startAnimation();
                        imageView.setOnClickListener(clickListener);
                        imageView.setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        downX = event.getX();
                                        downY = event.getY();
                                        clickPositions.put("downX", (int) downX);
                                        clickPositions.put("downY", (int) downY);
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        moveX = event.getX();
                                        moveY = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        // A left swipe needs more than 25 px of leftward travel.
                                        // For example, downX 300 and moveX 260 gives -40, which
                                        // starts the video; a release at moveX 290 gives -10,
                                        // which does not.
                                        if (moveX - downX < -25) {
                                            playVideo();
                                            swipeReady = false;
                                        } else {
                                            // Before the first swipe, taps on the cover image are
                                            // ignored. After it, a release without a left swipe
                                            // records the up point and reports a click through
                                            // touchEventListener and the controller.
                                            if (!swipeReady) {
                                                clickPositions.put("upX", (int) event.getX());
                                                clickPositions.put("upY", (int) event.getY());
                                                touchEventListener.call();
                                                controller.adDidClick(clickPositions, model, v);
                                            }

                                        }
                                    default:
                                        break;
                                }
                                // Consuming every event keeps MOVE and UP events coming to this
                                // listener. It also means the click listener set just above is not
                                // triggered by touches here.
                                return true;
                            }
                        });
                        videoPlayer.setVisibility(VISIBLE);
                    }
                    return false;
                }
            };
            // Both the cover image and the video URL are checked and resolved through the cache
            // before anything is loaded.
            isAllPreCached = CacheUtil.isResourcePreCached(activity, vimage, model.vurl);
            final String imgPath = CacheUtil.checkOutPicCachedResource(activity, vimage, isRichNeedPreCache);
            CacheUtil.checkOutPicCachedResource(activity, model.vurl, isRichNeedPreCache);
            if (isAllPreCached||!isForceNeedPreCache) {
                loadImage(true, controller, baseAd, model, imgPath, listener);
            }else {
                // Forced caching is attempted only when immediate caching is allowed and there is
                // a positive wait time. Otherwise the code goes straight to the static fallback.
                if(allowImmCache()&&cacheWaitTime>0){
                    ArrayList<String> forceCacheList = new ArrayList<>();
                    forceCacheList.add(imgPath);
                    forceCacheList.add(model.vurl);
                    CacheUtil.doForceAllCached(activity, forceCacheList, new RichForceCacheListener() {
                        @Override
                        public void onAllCached() {
                            loadImage(true, controller, baseAd, model, imgPath, listener);
                            // Marks that the forced cache finished, which the Glide listener
                            // checks to decide whether to enable the swipe.
                            allWC = true;
                        }

                        @Override
                        public void onTimeOut() {
                            // If the forced cache times out, the video is skipped and the static
                            // fallback image is loaded instead.
                            loadImage(false, controller, baseAd, model, imgPath, listener);
                        }
                    });
                }else {
                    loadImage(false, controller, baseAd, model, imgPath, listener);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            ADLog.e("swipe 富媒体加载异常");
            if (actionListener != null) {
                actionListener.onResourceErr();
            }
        }
    }

    /**
     * With isVideoLoad true, it prepares the player and loads the cover image. With false, it
     * loads model.normalBaseImage as a plain clickable image. Full-screen touch handling is added
     * only when the model allows full-screen clicks.
     */
    private void loadImage(boolean isVideoLoad, AdController controller, BaseAd baseAd, AdModel model, String imgPath, RequestListener listener) {
        try {
            if (isVideoLoad) {
                videoPlayer.initCache(activity);
                videoPlayer.initRichSplashData(controller, baseAd, model);
                Glide.with(activity).load(imgPath).listener(listener).into(imageView);
            }else {
                imageView.setOnClickListener(clickListener);
                if (model.canFullScreenClick) {
                    imageView.setOnTouchListener(touchListener);
                }
                Glide.with(activity).load(model.normalBaseImage).listener(listener).into(imageView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化播放器
     */
    private void playVideo() {
        // Runs once a left swipe is detected. It reports activity, hides the swipe hint, wires the
        // player's callbacks and starts playback.
        try {
            if (actionListener != null) {
                actionListener.reportActive();
            }
            if (playListener != null) {
                playListener.action();
            }
            lottieGroup.setVisibility(GONE);
            buyNowButton.setVisibility(VISIBLE);
            videoPlayer.setVideoListener(new BaseVideoListener() {
                @Override
                public void start() {
                    // The cover image stays visible until playback actually starts, so there is no
                    // blank frame while the video loads.
                    imageView.setVisibility(GONE);
                }

                @Override
                public void init() {

                }

                @Override
                public void pause() {

                }

                @Override
                public void loading() {

                }

                @Override
                public void loaded() {

                }

                @Override
                public void ready(long duration) {

                }

                @Override
                public void complete() {

                    if (playListener != null) {
                        playListener.complete();
                    }
                }

                @Override
                public void error(ADError error) {
                    if (playListener != null) {
                        playListener.error(error);
                    }
                }
            });
            videoPlayer.setADOnTouchListener(touchListener);
            videoPlayer.setVideoProgressListener(new VideoProgressListener() {
                @Override
                public void opProgress(int curPosition, long totalTime, long allTime) {
                    if (playListener != null) {
                        playListener.opProgress(curPosition, totalTime, allTime);
                    }
                }
            });
            videoPlayer.startVideo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Releases the player and clears the field, so a second call does nothing.
     */
    public void destroyVideo() {
        if (videoPlayer != null) {
            videoPlayer.destroy();
            videoPlayer = null;
        }
    }


    public void setADTouchEventListener(BaseCallBackListener baseCallBackListener) {
        this.touchEventListener = baseCallBackListener;
    }
}
