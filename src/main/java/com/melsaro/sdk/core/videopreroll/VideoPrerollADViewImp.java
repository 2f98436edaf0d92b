/*
 * Shows one item of a video pre-roll ad sequence: either a video (creativeType 5) played in
 * MyVideoPlayer or an image (creativeType 6) loaded with Glide, inside a layout added to the host
 * container. render builds the view and starts a six-second timeout. The first video start or
 * image load calls report, which stops that timeout, records the exposure and resizes the layout
 * to 16:9. Video progress, or a one-second timer for images, drives updateCountdown, which updates
 * the shared skip button and preloads the next item in adImp.adViews. next runs on completion,
 * skip, countdown end or the first error; it renders the item at pos + 1 and destroys this one, or
 * closes the whole ad after the last item.
 */
package com.melsaro.sdk.core.videopreroll;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.listener.VideoProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import cn.jzvd.Jzvd;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;
import com.melsaro.sdk.util.WeakRefHandler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered for the whole application's activity lifecycle in the constructor, so events from
 * every activity arrive here and are checked against activity; destroy unregisters it.
 */
public class VideoPrerollADViewImp implements
        Application.ActivityLifecycleCallbacks {

    /**
     * Host activity, and also the instance that the lifecycle callbacks compare against.
     */
    private Activity activity;

    // 所属的前贴片广告对象
    private VideoPrerollADImp adImp;

    //广告Model
    private AdModel adModel;

    // 返回接口广告对象
    private VideoPrerollADView adView;

    /**
     * Host view supplied by the caller; render adds adContainerLayout to it and destroy removes it
     * again.
     */
    private ViewGroup adContainer;

    private VideoPrerollMediaListener mediaListener;

    /**
     * Created anew by each render call; holds the player or image view and is resized to 16:9 in
     * report.
     */
    private RelativeLayout adContainerLayout;

    private VideoPrerollADListener adListener;

    private AdController adController;

    // 点击事件处理用的数据
    private HashMap<String, Integer> resourceMap = new HashMap<>();

    /**
     * Video cache proxy that prepare uses to check and fill the cache for adModel.vurl before this
     * item plays.
     */
    private HttpProxyCacheServer proxyServer;

    /***
     * 避免同一错误多次回调
     */
    private boolean errorHandled = false;

    /***
     * 标记是否被销毁
     */
    private boolean destroyed = false;

    /***
     * 超时剩余时间（秒）
     */
    private int remainingSeconds = 6;

    /***
     * 定时间隔,默认实现1s跳动一次
     */
    private int tickSeconds = 1;

    // 视频播放器
    private MyVideoPlayer videoPlayer;

    /**
     * cancelTimeoutTimer nulls both fields so the next start builds fresh ones, since a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;

    private ImageView imageView;

    /***
     * 图片时长
     */
    private int picDuration = 5;

    /**
     * Same pattern as the timeout pair, used for the image countdown started by startPicTimer.
     */
    private Timer picTimer;
    private TimerTask picTask;

    /**
     * Index of this item in adImp.adViews; next and updateCountdown use pos + 1 to reach the
     * following item, and prepare logs it as a 1-based number.
     */
    public int pos = 0;

    //是否调试环境
    private boolean debugMode = ADSetting.getInstance().isDev()
            &&
            AdConfigManager.getInstance().getIsDebug();

    //是否预缓存
    private boolean preCacheEnabled = true;

    /**
     * The layout argument is stored as adContainer, the host; adContainerLayout stays null until
     * render creates it. The lifecycle registration made here is undone by destroy.
     */
    public VideoPrerollADViewImp(@NonNull Activity context, AdModel adModel, VideoPrerollADImp adImp, VideoPrerollADView ad, RelativeLayout adContainerLayout, VideoPrerollADListener listener) {
        try {
            this.activity = context;
            this.adImp = adImp;
            this.adModel = adModel;
            this.adView = ad;
            this.adContainer = adContainerLayout;
            this.adListener = listener;
            this.adController = new AdController(activity);
            context.getApplication().registerActivityLifecycleCallbacks(this);
            proxyServer = CacheUtil.getVideoProxy(this.activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while neither this item nor adImp is destroyed and both adImp and adContainer
     * exist; renderFail uses it to skip the callback for an item that is already torn down.
     */
    private boolean isADReady() {

        boolean isReady = false;

        try {
            isReady = adImp != null && !adImp.isADDestroyed && adContainer != null && !this.destroyed;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isReady;

    }

    /**
     * Called from the video start callback and from the image load callback.
     */
    private void report() {

        try {

            // Exposure ends the render timeout, so remainingSeconds only counts down until the
            // creative actually shows.
            cancelTimeoutTimer();

            adController.onAdShow(adImp, adModel, new BaseCallBackListener() {
                @Override
                public void call() {
                    if (adListener != null) {
                        adListener.onADExposure(adView);
                    }
                }
            });

            //按16:9调整广告布局尺寸
            int adContainerWidth = adContainer.getWidth();

            // Height is the width scaled by 720/1280; e.g. a 1080 px container gives 1080 / 1280 *
            // 720 = 607.5, cast down to 607 px.
            BSUtil.reSizeLayout(adContainerLayout, adContainerWidth, (int) (adContainerWidth / 1280.0f * 720.0), RelativeLayout.CENTER_IN_PARENT);

            adController.addAdResourceText(adContainerLayout, adModel);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void renderFail() {

        try {
            if (isADReady()) {
                // The callback runs later on the container's queue, so the listener is captured
                // now, before destroy clears it.
                final VideoPrerollADListener listener = adListener;
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRenderFail(adView);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the failure, logs error 301 and advances only the first time for this item; destroy
     * runs on every call, so a repeated error only tears down again.
     */
    private void renderError() {
        try {

            if (!errorHandled) {
                errorHandled = true;
                renderFail();
                AdController.handleAdError(activity, ADError.parseErr(301));
                // next renders the following item or closes the ad before this item is destroyed
                // below.
                next();
            }
            destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setMediaListener(VideoPrerollMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public String logPrefix = "[VideoPrerollADView] ";


    /**
     * When this is false, prepare does nothing for this item.
     */
    public void setPreCacheEnabled(boolean enabled) {
        this.preCacheEnabled = enabled;
    }


    /**
     * Builds the creative, attaches it, reports render success, starts the timeout and takes over
     * the shared skip button; any exception goes through renderError and
     * AdController.handleAdError.
     */
    public void render() {

        try {

            // When AdController reports the item as not ready, nothing is built and the error path
            // moves on to the next item.
            if (adController.isADNotReady(this, adModel, 3, null)) {
                renderError();
                return;
            }

            //布局容器
            adContainerLayout = new RelativeLayout(activity);

            // creativeType 5 is video and 6, below, is image; any other type still attaches an
            // empty layout and reports render success.
            if (adModel.creativeType == 5) {
                // 视频播放器
                videoPlayer = new MyVideoPlayer(activity);

                BaseVideoListener videoListener = new BaseVideoListener() {
                    @Override
                    public void loading() {
                        ADLog.simple(logPrefix + "onVideoLoading");

                        if (mediaListener != null) {
                            mediaListener.onVideoLoading(adView);
                        }
                    }

                    @Override
                    public void init() {
                        ADLog.simple(logPrefix + "onVideoInit");

                        if (mediaListener != null) {
                            mediaListener.onVideoInit(adView);
                        }
                    }

                    @Override
                    public void loaded() {
                        ADLog.simple(logPrefix + "onVideoLoaded");
                    }

                    @Override
                    public void ready(long videoDuration) {

                        ADLog.simple(logPrefix + "onVideoReady");
                        ADLog.high(logPrefix + "videoDuration =" + videoDuration + "  adModel.duration" + adModel.duration);

                        if (mediaListener != null) {
                            mediaListener.onVideoReady(adView, videoDuration);
                        }
                    }

                    // Playback start is the exposure point for video, and through report it also
                    // stops the render timeout.
                    @Override
                    public void start() {

                        ADLog.simple(logPrefix + "onVideoStart");

                        report();

                        if (mediaListener != null) {
                            mediaListener.onVideoStart(adView);
                        }
                    }

                    @Override
                    public void pause() {
                        ADLog.simple(logPrefix + "onVideoPause");

                        if (mediaListener != null) {
                            mediaListener.onVideoPause(adView);
                        }
                    }

                    // Finishing the video advances the sequence through next, in the same way as a
                    // skip.
                    @Override
                    public void complete() {
                        ADLog.simple(logPrefix + "onVideoComplete");

                        next();

                        if (mediaListener != null) {
                            mediaListener.onVideoComplete(adView);
                        }
                    }

                    // The media listener hears the error before renderError advances and destroys
                    // this item, because destroy nulls mediaListener.
                    @Override
                    public void error(ADError e) {
                        ADLog.simple(logPrefix + "onVideoError");

                        if (mediaListener != null) {
                            mediaListener.onVideoError(adView, e);
                        }

                        renderError();
                    }
                };

                // Returns false so the touch is not consumed and the view keeps its own handling,
                // while handleTouchEvent passes the event to AdController.
                View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        handleTouchEvent(v, event);
                        return false;
                    }
                };


                //初始化 视频缓存

                videoPlayer.initCache(activity);

                videoPlayer.setVideoProgressListener(new VideoProgressListener() {

                    @Override
                    public void opProgress(int cacheSpeed, long cacheSize, long duration) {

                        // Remaining seconds are duration minus cacheSize, with 450 ms added before
                        // rounding; e.g. 15000 and 10000 give round(5.45) = 5, and 15000 and 14600
                        // give round(0.85) = 1.
                        long currentTime = Math.round((duration - cacheSize + 450) / 1000.0f);

                        ADLog.dd("剩余时间 == " + currentTime);

                        updateCountdown(currentTime, cacheSize);
                    }
                });


                // In debug mode the start is posted with zero delay, so it runs on a later pass of
                // this thread's message queue, after render has attached the layout and fired
                // onRenderSuccess.
                if (debugMode) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoPlayer.initPrerollData(adController, adImp, adModel, videoListener, onTouchListener);
                            videoPlayer.startVideo();
                        }
                    }, 0);
                } else {
                    videoPlayer.initPrerollData(adController, adImp, adModel, videoListener, onTouchListener);
                    videoPlayer.startVideo();
                }

                adContainerLayout.addView(videoPlayer, BSUtil.initRelCenterLP());

            } else if (adModel.creativeType == 6) {
                imageView = new ImageView(activity);

                // The image is stretched to its bounds, and adjustViewBounds with screen-sized
                // maxima keeps those bounds within the screen.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                try {
                    imageView.setMaxWidth(BSUtil.getScreenSize(activity).x);
                    imageView.setMaxHeight(BSUtil.getScreenSize(activity).y);
                    imageView.setAdjustViewBounds(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                imageView.setClickable(true);

                // Both callbacks return false so Glide still updates the target with the image or
                // with its failure state.
                final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image load takes the same error path as a video error.
                        renderError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The image countdown starts only once the picture is shown, and report
                        // ends the render timeout.
                        startPicTimer();
                        report();
                        return false;
                    }
                };

                //图片广告加入缓存url
                final String picUrl = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(0));

                // Same deferred start as the video path uses in debug mode.
                if (debugMode) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(activity)
                                    .load(picUrl)
                                    .listener(requestListener)
                                    .into(imageView);
                        }
                    }, 0);
                } else {

                    try {
                        Glide.with(activity)
                                .load(picUrl)
                                .listener(requestListener)
                                .into(imageView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        handleTouchEvent(v, event);
                        return false;
                    }
                });

                adContainerLayout.addView(imageView, BSUtil.initRelCenterLP());
            }

            // Detaching first keeps addView from throwing for a view that already has a parent.
            if (adContainerLayout.getParent() != null) {
                ((ViewGroup) adContainerLayout.getParent()).removeView(adContainerLayout);
            }

            //添加自己后，才应该报render success
            adContainer.addView(adContainerLayout);
            if (adListener != null) {
                adListener.onRenderSuccess(adView);
            }

            //超时任务
            startTimeoutTimer();


            // skipView belongs to adImp and is shared by all items; each render replaces its click
            // listener, so a click acts on the item rendered last. A skip advances first and then
            // reports the skip for this item's model.
            adImp.skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    next();
                    adController.reportAdSkip(adModel);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            renderError();
            AdController.handleAdError(activity, e, this.adListener);
        }

    }

    public int getDuration() {
        return adModel.duration;
    }

    /**
     * Matches the creativeType that render treats as video.
     */
    public boolean isVideo() {
        return adModel.creativeType == 5;
    }

    public int getECPM() {
        return BSUtil.getEcpm(adModel);
    }

    /**
     * 预加载视频广告的素材
     */

    public void prepare() {

        // Only video items are preloaded; the previous item calls this from updateCountdown
        // shortly before its skip point.
        try {
            if (adModel.creativeType ==
                    5 && preCacheEnabled) {
                String originalUrl = adModel.vurl;

                // An already cached URL needs no download; otherwise CacheUtil.preCache starts
                // filling the proxy cache for it.
                if (proxyServer.isCached(originalUrl)) {
                    ADLog.dd("originalUrl : " + originalUrl);
                    ADLog.high(logPrefix + "已缓存的资源");
                } else {
                    ADLog.high(logPrefix + "开始提前下载第" + (pos + 1) + "个贴片的素材");

                    CacheUtil.preCache(proxyServer, originalUrl);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳过广告 视频播放失败 等统一回调结束
     */
    private void next() {

        // Reached on video completion, skip, the end of the image countdown and the first error.
        ADLog.simple(logPrefix + "当前共" + adImp.adViews.size() + "个贴片广告");

        // pos + 1 equal to the list size means this is the last item; e.g. with three items, pos 2
        // closes the ad, while pos 0 and 1 render their successor.
        if (pos + 1 == adImp.adViews.size()) {

            ADLog.simple(logPrefix + "最后一个贴片结束，关闭广告");
            adImp.closeAd();
        } else {

            try {
                ADLog.simple(logPrefix + "第" + (pos + 1) + "个贴片结束，渲染下一个");
                // The successor is rendered before this item is destroyed; destroy then hides the
                // shared skip button, and the successor shows it again once its own countdown
                // reaches showSkipTime.
                adImp.adViews.get(pos + 1).render();
                destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告超时逻辑处理
     */
    private void startTimeoutTimer() {

        try {

            if (timeoutTimer == null) {
                timeoutTimer = new Timer();
            }

            if (timeoutTask == null) {

                // The Timer runs this on its own thread, so it only sends message 2 and leaves the
                // counting to handler.
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {

                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                };
            }

            // First tick after 1 s, then every tickSeconds; remainingSeconds falls from 6 and
            // reaches 0 on the sixth tick, about 6 s after render, unless report has cancelled the
            // timer first.
            timeoutTimer.schedule(timeoutTask, 1 * 1000, tickSeconds * 1000);

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * 图片广告的定时 逻辑处理
     */
    private void startPicTimer() {

        try {

            if (picTimer == null) {
                picTimer = new Timer();
            }

            if (picTask == null) {

                // Like the timeout task, this only sends a message (1) and leaves the counting to
                // handler.
                picTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
            }

            // With picDuration 5 and tickSeconds 1, the fifth tick, about 5 s after the image
            // appears, brings the countdown to 0.
            picTimer.schedule(picTask, 1 * 1000, tickSeconds * 1000);

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    // 1：图片广告倒计时，2：渲染超时计时
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            try {

                int what = msg.what;

                switch (what) {
                    case 1: {


                        picDuration = picDuration - tickSeconds;

                        // Elapsed time in ms against a fixed 5-second image length; e.g. after the
                        // second tick picDuration is 3 and progress is (5 - 3) * 1000 = 2000.
                        long progress = (5 - picDuration) * 1000;

                        updateCountdown(picDuration, progress);

                        ADLog.high(logPrefix + "picDuration == " + picDuration);

                        // At 0 the sequence advances; when a successor exists, next destroys this
                        // item, which cancels picTimer.
                        if (picDuration <= 0) {
                            next();
                        }

                    }
                    break;

                    case 2: {

                        // Each tick takes tickSeconds from the timeout budget.
                        remainingSeconds = remainingSeconds - tickSeconds;

                        // Reaching 0 before report means the creative never showed, so the item
                        // fails and the sequence moves on.
                        if (remainingSeconds <= 0) {
                            ADLog.e("视频前贴片页面渲染超时（6s），跳过展示");
                            renderError();
                        }

                    }
                }

            } catch (Throwable e) {

            }

            // Every message is marked as handled, and exceptions inside the handling are dropped
            // silently.
            return true;
        }
    };

    /**
     * Target of both timers' messages, built from messageCallback.
     */
    private Handler handler = new WeakRefHandler(messageCallback);

    private void cancelTimeoutTimer() {
        try {

            if (timeoutTimer != null) {
                // Called from report and from destroy, so it must tolerate fields that were
                // already nulled.
                timeoutTimer.cancel();
                timeoutTimer.purge();
                timeoutTimer = null;
            }
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same teardown for the image countdown, called only from destroy.
     */
    private void cancelPicTimer() {
        try {

            if (picTimer != null) {
                picTimer.cancel();
                picTimer.purge();
                picTimer = null;
            }
            if (picTask != null) {
                picTask.cancel();
                picTask = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /***
     * 更新跳过按钮倒计时，并预加载下一个贴片
     */
    private void updateCountdown(long time, long progress) {

        // Negative times are ignored; e.g. with duration 10000 and cacheSize 11000 the video
        // formula rounds -0.55 to -1.
        if (time < 0) {
            return;
        }

        try {

            if (adImp != null) {
                TextView skipView = adImp.skipView;

                if (skipView != null) {
                    // The time is formatted with adImp.skipTextFormat, which all items share.
                    skipView.setText(String.format(adImp.skipTextFormat, time));
                }

                // progress is in ms and showSkipTime is in seconds; e.g. showSkipTime 3 reveals
                // the skip button from 3000 ms on.
                if (progress >= adImp.showSkipTime * 1000) {

                    if (skipView != null) {
                        skipView.bringToFront();
                        skipView.setVisibility(View.VISIBLE);
                    }
                }

                // From one second earlier, 2000 ms in that example, the next item is asked to
                // preload; this repeats on every later update, and prepare skips the download once
                // the URL is cached.
                if (progress >= (adImp.showSkipTime - 1) * 1000) {

                    if (adImp.adViews != null &&
                            adImp.adViews.size() > pos + 1) {
                        adImp.adViews.get(pos + 1).prepare();
                    }
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityCreated(Activity act, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity act) {

    }

    @Override
    public void onActivityResumed(Activity act) {
        try {

            ADLog.dd("onActivityResumed :" + act.getLocalClassName());
            // Callbacks arrive for every activity of the app; only the host activity's resume
            // restarts playback.
            if (act == activity) {
                Jzvd.goOnPlayOnResume();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity act) {

        try {

            ADLog.dd("onActivityPaused :" + act.getLocalClassName());
            // Only the host activity's pause clears saved progress and pauses playback.
            if (act == activity) {
                Jzvd.clearSavedProgress(act, null);
                Jzvd.goOnPlayOnPause();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityStopped(Activity act) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity act) {
        try {

            ADLog.dd("onActivityDestroyed :" + act.getLocalClassName() + "  reg act = " + activity.getLocalClassName());
            // The end of the host activity tears this item down, which also unregisters these
            // callbacks.
            if (act == activity) {
                destroy();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 销毁
     */
    public void destroy() {

        try {

            ADLog.simple(logPrefix + "VideoPrerollADViewImp destroy");

            // Can run more than once, from renderError, next and the end of the activity; most
            // steps check for null first.
            if (activity != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            cancelTimeoutTimer();
            cancelPicTimer();

            if (videoPlayer != null) {
                videoPlayer.destroy();
            }

            // Nulling the listeners stops later player, exposure and click callbacks from reaching
            // the app; renderFail is the exception, because it captured its listener earlier.
            if (adListener != null) {
                adListener = null;
            }

            if (resourceMap != null) {
                resourceMap.clear();
            }

            if (mediaListener != null) {
                mediaListener = null;
            }

            // Once set, isADReady returns false.
            this.destroyed = true;

            // The shared skip button is hidden; the next item shows it again from its own
            // countdown.
            if (adImp != null && adImp.skipView != null) {
                adImp.skipView.setVisibility(View.GONE);
            }

            if (adContainerLayout.getParent() != null) {
                ((ViewGroup) adContainerLayout.getParent()).removeView(adContainerLayout);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击事件处理
     */
    private void handleTouchEvent(View v, MotionEvent event) {

        try {

            // AdController decides from the touch and resourceMap when a click counts; the
            // callback turns it into onADClicked, which is skipped once destroy has nulled
            // adListener.
            adController.handleTouchEvent(resourceMap, event, adModel, v, new BaseCallBackListener() {
                @Override
                public void call() {
                    if (adListener != null) {
                        adListener.onADClicked(adView);
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
