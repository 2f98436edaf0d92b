/*
 * Wraps one ad model as a native ad that the host app lays out in its own views. The getters
 * expose the ad's fields and fall back to empty values when the model is missing. bindAdToView
 * attaches touch handling to the click views inside a NativeAdContainer, and bindMediaView puts a
 * video player into a MediaView and passes its events on to the media listener. The adapter
 * registers for activity lifecycle callbacks when it is built, so it can pause, resume and destroy
 * the video along with its activity. Exposure is shared through one flag, set either by
 * onPicADExposure or when the video becomes ready, and both paths need the container stored by
 * bindAdToView first.
 */
package com.melsaro.sdk.core.nativ;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.melsaro.sdk.core.widget.MediaView;
import com.melsaro.sdk.core.widget.NativeAdContainer;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.listener.VideoCacheListener;
import cn.jzvd.Jzvd;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.thirdParty.videocache.CacheListener;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class NativeADDataAdapter implements NativeADData, Application.ActivityLifecycleCallbacks, CacheListener {
    private AdModel adModel;
    private AdController adController;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private NativeAdContainer adContainer;
    private MyVideoPlayer videoPlayer;
    /**
     * One map instance is passed to every handleTouchEvent call from every touch listener this
     * adapter creates, so whatever it holds is shared across views and touches.
     */
    private HashMap<String, Integer> clickParams = new HashMap<>();
    private NativeADImp adImp;
    /**
     * Both exposure paths check this flag before reporting and set it afterwards, so exposure is
     * reported at most once for each adapter.
     */
    private boolean exposed = false;
    private String originalUrl;
    private HttpProxyCacheServer proxyCacheServer;
    /**
     * Set on the first 100-percent cache report, so a repeated full report from the cache server
     * does not call cacheCompleted again.
     */
    private boolean cacheDone = false;
    private VideoCacheListener cacheListener;
    private Activity activity;
    private Application application;

    /**
     * All setup sits in one catch block, so a failure part way through leaves the later fields
     * null; methods that null-check videoPlayer or application then skip their work.
     */
    public NativeADDataAdapter(Activity activity, @NonNull AdModel adModel, NativeADImp adImp) {
        try {
            this.activity = activity;
            this.adModel = adModel;
            this.adImp = adImp;
            application = activity.getApplication();
            adController = new AdController(activity);
            videoPlayer = new MyVideoPlayer(activity);
            // The callbacks fire for every activity in the application, which is why the lifecycle
            // methods below compare the activity against the stored one; destroy unregisters them.
            application.registerActivityLifecycleCallbacks(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new listener on each call. A touch is handled only when the touched view is the
     * stored container or passes BSUtil.hasChild against it; otherwise it logs and dispatches
     * error 401. It always returns true, so Android treats the touch as consumed.
     */
    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The error is built on every touch but dispatched only on the rejected
                    // branch.
                    ADError e = ADError.parseErr(401);
                    if (BSUtil.hasChild(adContainer, v) || adContainer == v) {
                        ADLog.max("onTouch:" + v.hashCode());
                        adController.handleTouchEvent(clickParams, event, adModel, v, new BaseCallBackListener() {
                            @Override
                            public void call() {
                                try {
                                    // Prefers the deeplink and falls back to link when the
                                    // deeplink is empty; the value goes into the static ext map
                                    // shared through the NativeADData interface, which destroy
                                    // clears.
                                    NativeADData.ext.put("clickUrl", ADStringUtil.isEmpty(adModel.deeplink) ? adModel.link : adModel.deeplink);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (eventListener != null) {
                                    eventListener.onADClicked();
                                }
                            }
                        });
                    } else {
                        ADLog.e("非法的点击：该点击不在 NativeAdContainer 布局内，不做广告点击处理。");
                        dispatchError(e);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return true;
            }
        };
    }

    /**
     * The host listener is told only if one is set, while AdController.handleAdError is always
     * called with the activity.
     */
    private void dispatchError(ADError e) {
        if (eventListener != null) {
            eventListener.onADError(e);
        }
        AdController.handleAdError(activity, e);
    }

    /**
     * Checks only the view's own visibility flag, not its parents or its on-screen position. A
     * null, INVISIBLE or GONE view also dispatches error 402, so every failed check reports an
     * error as a side effect.
     */
    private boolean isViewVisible(View v) {
        ADError e = ADError.parseErr(402);
        if (v != null && v.getVisibility() == View.VISIBLE) {
            return true;
        }
        ADLog.e("非法的布局：未使用包裹布局或包裹布局不可见。");
        dispatchError(e);
        return false;
    }

    /**
     * Lets the getters return "", 0, null or false instead of dereferencing a null model; it logs
     * each time the model is missing.
     */
    private boolean isAdMissing() {
        if (adModel == null) {
            ADLog.e("广告数据异常，未获取到广告信息");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer adContainer, List<View> clickViews) {
        try {
            if (isAdMissing()) return;
            this.adContainer = adContainer;
            if (!isViewVisible(adContainer)) return;
            if (clickViews != null && clickViews.size() > 0) {
                for (View v : clickViews) {
                    if (v.getVisibility() == View.VISIBLE) {
                        v.setOnTouchListener(createTouchListener());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindMediaView(final MediaView view, VideoOption videoOption, final NativeADMediaListener mediaListener) {
        try {
            if (isAdMissing()) return;
            this.mediaListener = mediaListener;
            BaseVideoListener videoListener = new BaseVideoListener() {
                @Override
                public void complete() {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void error(ADError error) {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoError(error);
                    }
                }

                @Override
                public void init() {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoInit();
                    }
                }

                @Override
                public void loaded() {
                    // The player's long duration is narrowed to int, and it is 0 when there is no
                    // player.
                    int duration = videoPlayer == null ? 0 : (int) videoPlayer.getDuration();
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoLoaded(duration);
                    }
                }

                @Override
                public void loading() {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoLoading();
                    }
                }

                @Override
                public void pause() {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoPause();
                    }
                }

                @Override
                public void ready(long durationPosition) {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoReady();
                    }
                    //自渲染视频在播放就绪时曝光
                    if (isViewVisible(adContainer) &&
                            isViewVisible(adContainer)) {
                        // This path calls the listener directly rather than going through
                        // adController.onAdShow. It marks exposure only when a listener is set, so
                        // a ready event with no listener leaves exposure open for a later call. An
                        // invisible container dispatches error 402 from each check.
                        if (eventListener != null && !exposed) {
                            eventListener.onADExposed();
                            exposed = true;
                        }
                    }
                }

                @Override
                public void start() {
                    if (NativeADDataAdapter.this.mediaListener != null) {
                        NativeADDataAdapter.this.mediaListener.onVideoStart();
                    }
                }
            };
            // A null option is replaced with BSUtil's default, so the two option reads below
            // always have an object.
            if (videoOption == null) {
                videoOption = BSUtil.getDefaultVideoOption();
            }
            final boolean autoPlayMuted = videoOption.isAutoPlayMuted();
            final int policy = videoOption.getPolicy();
            // Autoplay is decided by the controller from the activity and the option's policy, not
            // by the option alone.
            final boolean autoPlay = adController.isADAutoPlay(activity, policy);

            videoPlayer.initCache(activity);
            // In dev mode initialization is posted with zero delay to the calling thread's looper,
            // so it runs after this method returns instead of inline; new Handler() requires that
            // thread to have a Looper.
            if (adImp.isDev()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each initialization gets its own touch listener, which follows the same
                        // container rule as the click views.
                        videoPlayer.initCustomizeNativeData(adController, adImp, adModel, autoPlayMuted, autoPlay, videoListener, createTouchListener());
                    }
                }, 0);
            } else {
                videoPlayer.initCustomizeNativeData(adController, adImp, adModel, autoPlayMuted, autoPlay, videoListener, createTouchListener());
            }
            // Posting defers the work until the view can run queued actions, so getMeasuredWidth
            // is read after layout rather than at bind time.
            view.post(new Runnable() {
                @Override
                public void run() {
                    int width = view.getMeasuredWidth();
                    // Height is a 16:9 ratio of the width, rounded half up: a width of 1080 gives
                    // 1080 × 9 / 16 = 607.5, and adding 0.5 then truncating gives 608.
                    int height = (int) (width * 9.0 / 16 + 0.5);
                    // A repeat bind on the same MediaView first detaches what it holds, including
                    // this adapter's own player from an earlier bind, before adding it again.
                    if (view.getChildCount() > 0) {
                        view.removeAllViews();
                    }
                    view.addView(videoPlayer, width, height);
                    // The player is told to expose only when both the MediaView and the container
                    // are visible; each failed check also dispatches error 402.
                    videoPlayer.setNeedExpose(isViewVisible(view) && isViewVisible(adContainer));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        try {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            if (videoPlayer != null) {
                videoPlayer.destroy();
            }
            if (proxyCacheServer != null) {
                proxyCacheServer.unregisterCacheListener(this);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            if (NativeADData.ext != null){
                NativeADData.ext.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getADSource() {
        return isAdMissing() ? "" : adModel.adSource;
    }

    @Override
    public String getADSourceLogo() {
        return isAdMissing() ? "" : adModel.sourceLogo;
    }

    @Override
    public int getAdPatternType() {
        // Passes the model to the controller without the missing-model check used by the other
        // getters.
        return AdController.getAdPatternType(adModel);
    }

    @Override
    public String getDesc() {
        return isAdMissing() ? "" : adModel.desc;
    }

    @Override
    public int getECPM() {
        return BSUtil.getEcpm(adModel);
    }

    @Override
    public String getIconUrl() {
        return isAdMissing() ? "" : adModel.logo;
    }

    @Override
    public List<String> getImgList() {
        // Returns the model's own list, or null when the model is missing, whereas the string
        // getters return "".
        return isAdMissing() ? null : adModel.imageUrls;
    }

    @Override
    public String getImgUrl() {
        if (isAdMissing()) {
            return "";
        }
        // Yields the first image URL, or "" when the list is null or empty.
        return adModel.imageUrls == null || adModel.imageUrls.size() == 0 ? "" : adModel.imageUrls.get(0);
    }

    @Override
    public int getPictureHeight() {
        return isAdMissing() ? 0 : adModel.adspotHeight;
    }

    @Override
    public int getPictureWidth() {
        return isAdMissing() ? 0 : adModel.adspotWidth;
    }

    @Override
    public String getTitle() {
        return isAdMissing() ? "" : adModel.title;
    }

    @Override
    public int getVideoCurrentPosition() {
        // The position is narrowed from long to int and is 0 when there is no player.
        return videoPlayer != null ? (int) videoPlayer.getCurrentPositionWhenPlaying() : 0;
    }

    @Override
    public long getVideoDuration() {
        isAdMissing();
        return AdController.getVideoDuration(adModel, videoPlayer);
    }

    @Override
    public String getVideoImage() {
        return isAdMissing() ? "" : adModel.videoImage;
    }

    @Override
    public boolean isAppAd() {
        if (isAdMissing()) {
            return false;
        }
        // True only when the model's action equals 2.
        return adModel.action == 2;
    }

    @Override
    public boolean isVideo() {
        // creative types 9 and 23 are video creatives
        return !isAdMissing() && (adModel.creativeType == 9 || adModel.creativeType == 23);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity ac) {
        ADLog.dd("onActivityDestroyed :" + ac.getLocalClassName() + "  reg act = " + activity.getLocalClassName());
        // Only the activity given to the constructor triggers destroy; other activities in the app
        // are ignored.
        if (ac == activity) {
            destroy();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            ADLog.dd("onActivityPaused :" + activity.getLocalClassName());
            if (activity == this.activity) {
                // These calls go through the player library's static API; pauseVideo then pauses
                // this adapter's own player.
                Jzvd.clearSavedProgress(activity, null);
                Jzvd.goOnPlayOnPause();
                pauseVideo();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            ADLog.dd("onActivityResumed :" + activity.getLocalClassName());
            if (activity == this.activity) {
                Jzvd.goOnPlayOnResume();
                resumeVideo();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Intermediate percentages are ignored, and only the first 100-percent report reaches
        // cacheListener.
        if (percentsAvailable == 100 && !cacheDone) {
            cacheDone = true;
            ADLog.simple("自渲染视频提前缓存完成");
            if (cacheListener != null) {
                cacheListener.cacheCompleted();
            }
        }
    }

    @Override
    public void onPicADExposure() {
        try {
            if (isAdMissing()) return;
            if (!exposed) {
                if (isViewVisible(adContainer)) {
                    adController.onAdShow(adImp, adModel, new BaseCallBackListener() {
                        @Override
                        public void call() {
                            if (eventListener != null) {
                                eventListener.onADExposed();
                            }
                        }
                    });
                    exposed = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pauseVideo();
        }
    }

    @Override
    public void preCacheVideo(VideoCacheListener videoListener) {
        try {
            cacheListener = videoListener;
            if (isAdMissing()) {
                ADLog.e("广告数据异常，提前缓存失败");
                return;
            }
            proxyCacheServer = CacheUtil.getVideoProxy(activity);
            originalUrl = adModel.vurl;
            proxyCacheServer.registerCacheListener(this, originalUrl);
            if (proxyCacheServer.isCached(originalUrl)) {
                ADLog.high("缓存过得资源");
                ADLog.dd("originalUrl : " + originalUrl);
                if (videoListener != null) {
                    videoListener.cacheCompleted();
                }
            } else {
                CacheUtil.preCache(proxyCacheServer, originalUrl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.resumeVideo();
        }
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.muteVideo(mute);
        }
    }

    @Override
    public void startVideo() {
        try {
            if (videoPlayer == null) {
                return;
            }
            // In state 0 or 6 the player is started from the beginning; in any other state it is
            // resumed.
            if (videoPlayer.state == 0 || videoPlayer.state == 6) {
                videoPlayer.startVideo();
            } else {
                videoPlayer.resumeVideo();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.stopVideo();
        }
    }
}
