// The vendored Mercury ad SDK's own ad video player (com.melsaro.sdk.thirdParty.jzvideo), missing
// from the tree, written from its callers over the JiaoZiVideoPlayer library (cn.jzvd, which the
// SDK shades under this package): it plays the ad's video (through the SDK's video cache), with
// the ad's mute state, hands state and progress to the ad's listeners, reports the video tracking
// urls (start, quarters, end) and the impression once through the ad's AdController, and passes
// touches to the ad's click handling.
package com.melsaro.sdk.thirdParty.jzvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.melsaro.sdk.core.AdClickHandler;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.AdInfo;
import com.melsaro.sdk.core.BaseAd;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.AdPlaybackListener;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.listener.VideoProgressListener;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.CacheUtil;
import com.solraren.sdk.basic.util.BYStringUtil;

import cn.jzvd.JzvdStd;

public class MyVideoPlayer extends JzvdStd {
    private HttpProxyCacheServer cacheServer;
    private AdController adController;
    private BaseAd ad;
    private AdModel adModel;
    private BaseVideoListener videoListener;
    private VideoProgressListener progressListener;
    private AdPlaybackListener playbackListener;
    private OnTouchListener adTouchListener;
    private boolean muted;
    private boolean needExpose = true;
    private boolean started;
    private int reportedQuarters;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video is played through the SDK's video cache. */
    public void initCache(Context context) {
        cacheServer = CacheUtil.getVideoProxy(context);
    }

    public void initSplashData(AdController controller, BaseAd ad, AdModel model, Drawable holder, BaseVideoListener listener, OnTouchListener touchListener) {
        bind(controller, ad, model, model.videoMuted, listener, touchListener);
        if (holder != null) {
            thumbImageView.setImageDrawable(holder);
        }
        autoStart();
    }

    public void initRichSplashData(AdController controller, BaseAd ad, AdModel model) {
        bind(controller, ad, model, model.videoMuted, videoListener, adTouchListener);
    }

    public void initInterstitialData(AdController controller, BaseAd ad, AdModel model, boolean muted, BaseVideoListener listener, OnTouchListener touchListener) {
        bind(controller, ad, model, muted, listener, touchListener);
        autoStart();
    }

    public void initFeedData(AdController controller, BaseAd ad, AdModel model, boolean autoPlayMuted, boolean autoPlay, BaseVideoListener listener, OnTouchListener touchListener) {
        bind(controller, ad, model, autoPlayMuted, listener, touchListener);
        setVisibility(VISIBLE);
        if (autoPlay) {
            autoStart();
        }
    }

    public void initCustomizeNativeData(AdController controller, BaseAd ad, AdModel model, boolean autoPlayMuted, boolean autoPlay, BaseVideoListener listener, OnTouchListener touchListener) {
        initFeedData(controller, ad, model, autoPlayMuted, autoPlay, listener, touchListener);
    }

    public void initPrerollData(AdController controller, BaseAd ad, AdModel model, BaseVideoListener listener, OnTouchListener touchListener) {
        bind(controller, ad, model, model.videoMuted, listener, touchListener);
    }

    /** Another version's interstitial screen: it shows the exposure itself, so no controller here. */
    public void initInterstitialData(AdClickHandler clickHandler, AdInfo adInfo, AdModel model, boolean muted, AdPlaybackListener listener, OnTouchListener touchListener) {
        playbackListener = listener;
        bind(null, null, model, muted, null, touchListener);
        setVisibility(VISIBLE);
    }

    private void bind(AdController controller, BaseAd ad, AdModel model, boolean muted, BaseVideoListener listener, OnTouchListener touchListener) {
        this.adController = controller;
        this.ad = ad;
        this.adModel = model;
        this.muted = muted;
        this.videoListener = listener;
        this.adTouchListener = touchListener;
        started = false;
        reportedQuarters = 0;
        String url = model.vurl;
        if (cacheServer != null && BYStringUtil.isNotEmpty(url)) {
            url = cacheServer.getProxyUrl(url);
        }
        setUp(url, "");
        if (BYStringUtil.isNotEmpty(model.videoImage)) {
            Glide.with(getContext()).load(model.videoImage).into(thumbImageView);
        }
        if (videoListener != null) {
            videoListener.init();
        }
    }

    /** Starts once the player is on screen, unless it was started already. */
    private void autoStart() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NORMAL) {
                    startVideo();
                }
            }
        });
    }

    public void setVideoListener(BaseVideoListener listener) {
        videoListener = listener;
    }

    public void setVideoProgressListener(VideoProgressListener listener) {
        progressListener = listener;
    }

    public void setADOnTouchListener(OnTouchListener touchListener) {
        adTouchListener = touchListener;
    }

    public void setNeedExpose(boolean needExpose) {
        this.needExpose = needExpose;
    }

    public void muteVideo(boolean mute) {
        muted = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaInterface != null) {
            float volume = muted ? 0f : 1f;
            mediaInterface.setVolume(volume, volume);
        }
    }

    public void pauseVideo() {
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    public void resumeVideo() {
        if (state == STATE_PAUSE && mediaInterface != null) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void stopVideo() {
        reset();
    }

    public void refreshLayout() {
        if (textureView != null) {
            textureView.requestLayout();
        }
        requestLayout();
    }

    public void destroy() {
        if (CURRENT_JZVD == this) {
            releaseAllVideos();
        } else {
            reset();
        }
        videoListener = null;
        progressListener = null;
        playbackListener = null;
        adTouchListener = null;
    }

    @Override
    public long getDuration() {
        return mediaInterface == null ? 0 : super.getDuration();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adTouchListener != null) {
            adTouchListener.onTouch(v, event);
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (videoListener != null) {
            videoListener.loading();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        applyVolume();
        if (videoListener != null) {
            videoListener.loaded();
            videoListener.ready(getDuration());
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        applyVolume();
        if (started) {
            return;
        }
        started = true;
        if (adController != null) {
            adController.reportVideoStart(adModel);
            if (needExpose) {
                adController.onAdShow(ad, adModel, new BaseCallBackListener() {
                    @Override
                    public void call() {
                    }
                });
            }
        }
        if (videoListener != null) {
            videoListener.start();
        }
        if (playbackListener != null) {
            playbackListener.start();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (videoListener != null) {
            videoListener.pause();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (progressListener != null) {
            progressListener.opProgress(progress, position, duration);
        }
        if (playbackListener != null) {
            playbackListener.onProgress(position);
        }
        while (adController != null && reportedQuarters < 3 && progress >= (reportedQuarters + 1) * 25) {
            reportedQuarters++;
            if (reportedQuarters == 1) {
                adController.reportVideoFirst(adModel);
            } else if (reportedQuarters == 2) {
                adController.reportVideoMid(adModel);
            } else {
                adController.reportVideoThird(adModel);
            }
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (adController != null) {
            adController.reportVideoEnd(adModel);
        }
        if (videoListener != null) {
            videoListener.complete();
        }
        if (playbackListener != null) {
            playbackListener.onAdComplete();
            playbackListener.onAdReady();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        ADError error = ADError.parseErr(301, "videoErr");
        if (videoListener != null) {
            videoListener.error(error);
        }
        if (playbackListener != null) {
            playbackListener.onError(error);
        }
    }
}
