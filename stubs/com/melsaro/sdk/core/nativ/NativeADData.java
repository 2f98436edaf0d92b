// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: one self-rendered native ad as the host sees it (NativeADDataAdapter implements it).
package com.melsaro.sdk.core.nativ;

import android.content.Context;
import android.view.View;

import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.core.widget.MediaView;
import com.melsaro.sdk.core.widget.NativeAdContainer;
import com.melsaro.sdk.listener.VideoCacheListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One self-rendered ad. */
public interface NativeADData {
    /** Extra values of the last click (the click url). */
    Map<String, String> ext = new HashMap<>();

    void bindAdToView(Context context, NativeAdContainer adContainer, List<View> clickViews);

    void bindMediaView(MediaView view, VideoOption videoOption, NativeADMediaListener mediaListener);

    void setNativeAdEventListener(NativeADEventListener eventListener);

    void onPicADExposure();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getPictureWidth();

    int getPictureHeight();

    String getADSource();

    String getADSourceLogo();

    int getAdPatternType();

    int getECPM();

    boolean isAppAd();

    boolean isVideo();

    String getVideoImage();

    long getVideoDuration();

    int getVideoCurrentPosition();

    void preCacheVideo(VideoCacheListener videoListener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void setVideoMute(boolean mute);

    void destroy();
}
