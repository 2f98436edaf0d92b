// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the reward video screen, a plain VideoView playing the ad's video (extra "data") through
// the SDK's video cache and telling the listener the SDK hands it (show, exposure, playing,
// complete, reward, close); a tap on the video goes through the SDK's own click handling.
package com.melsaro.sdk.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.rewardvideo.RewardVideoADListener;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.util.CacheUtil;

import java.util.HashMap;

public class BaseRewardActivity extends Activity {
    public static RewardVideoADListener listener;
    public static long responseTimeStamp;
    public static BaseCallBackListener playingListener;

    private RewardVideoADListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adListener = listener;
        final AdModel adModel = (AdModel) getIntent().getSerializableExtra("data");
        final boolean volumeEnable = getIntent().getBooleanExtra("volumeEnable", true);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        if (adListener != null) {
            adListener.onADShow();
        }
        final AdController adController = new AdController(this);
        adController.onAdShow(responseTimeStamp, adModel, new BaseCallBackListener() {
            @Override
            public void call() {
                if (adListener != null) {
                    adListener.onADExposure();
                }
            }
        });
        final HashMap<String, Integer> clickPos = new HashMap<>();
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                adController.handleTouchEvent(clickPos, event, adModel, v, adListener);
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!volumeEnable) {
                    mp.setVolume(0f, 0f);
                }
                if (playingListener != null) {
                    playingListener.call();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (adListener != null) {
                    adListener.onVideoComplete();
                    adListener.onReward();
                }
            }
        });
        if (adModel != null && adModel.vurl != null) {
            videoView.setVideoURI(Uri.parse(CacheUtil.getVideoProxy(this).getProxyUrl(adModel.vurl)));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adListener != null) {
            adListener.onADClose();
        }
    }
}
