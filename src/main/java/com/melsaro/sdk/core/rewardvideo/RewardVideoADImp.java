/*
 * Loads and shows one rewarded video ad. adRequestOk receives the ad model, reports onADLoad and
 * starts caching the video through a proxy cache server from CacheUtil. The already-cached check
 * and onCacheAvailable both lead to a single onVideoCached. showAD picks a portrait or landscape
 * reward activity from the current orientation and hands it the listener and model through static
 * BaseRewardActivity fields and Intent extras. It refuses to show an ad that is destroyed, already
 * showing or already played. An application-wide lifecycle callback destroys this object when its
 * host activity ends and clears the showing flag when a reward activity ends.
 */
package com.melsaro.sdk.core.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.melsaro.sdk.activity.BaseRewardActivity;
import com.melsaro.sdk.activity.LandscapeRewardActivity;
import com.melsaro.sdk.activity.PortraitRewardActivity;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.core.BaseSingleAd;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.config.LifeDestroyListener;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.thirdParty.videocache.CacheListener;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;

import java.io.File;

/**
 * 激励广告实现子类
 * <p>
 */

public class RewardVideoADImp extends BaseSingleAd implements CacheListener {

    /**
     * Sent to the reward activity as the volumeEnable extra, so setDefaultVolumeEnable only has an
     * effect if it is called before showAD.
     */
    private boolean defaultVolumeEnable = true;
    /**
     * Set only by the playingListener callback that the reward activity invokes, not by showAD
     * itself.
     */
    private boolean shown = false;//此激励视频广告对象是否已展示过
    /**
     * Set in the finally block of destroy; showAD rejects every later call.
     */
    private boolean destroyed = false;
    /**
     * Makes sendRequestFailed deliver onVideoCached at most once, even when both the cached check
     * in adRequestOk and 100 percent progress arrive.
     */
    private boolean videoCached = false;
    /**
     * True from the moment showAD launches an activity until a reward activity is destroyed; it
     * blocks a second concurrent show.
     */
    private boolean showing = false;
    public String logTag = "[RewardVideoAD] ";
    public RewardVideoADListener adListener;
    public LifeCallBack lifeCallBack;
    public HttpProxyCacheServer proxyServer;

    public RewardVideoADImp(Activity activity, String posId, RewardVideoADListener listener) {
        super(activity, posId);
        this.adListener = listener;
        try {
            if (lifeCallBack == null) {
                lifeCallBack = new LifeCallBack(new LifeDestroyListener() {
                    @Override
                    public void onDestroy(Activity activi) {
                        // Reference equality: only the activity passed to the constructor triggers
                        // destroy, not another instance of the same class.
                        if (activi == mActivity) {
                            destroy();
                        }

                        // Matches on the activity's string form containing either reward
                        // activity's class name, so closing any reward screen clears showing.
                        if (activi.toString().contains(LandscapeRewardActivity.class.getName()) || activi.toString().contains(PortraitRewardActivity.class.getName())) {
                            showing = false;
                        }

                    }
                });
            }
            // Unregistering first keeps the same callback from being registered twice with the
            // application.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
        } catch (Throwable exx) {
            exx.printStackTrace();
        }
    }

    public long getExpireTimestamp() {
        return 0;
    }

    /**
     * Forwards onVideoCached to the listener the first time it is called and ignores every later
     * call through the videoCached flag.
     */
    private void sendRequestFailed() {
        try {
            if (adListener != null) {
                if (!videoCached) {
                    adListener.onVideoCached();
                    videoCached = true;
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


    @Override
    public void adRequestError(ADError error) {
        AdController.handleAdError(mActivity, error, adListener, false);
    }

    @Override
    public void adRequestOk(AdModel adModel) {
        try {

            // Stops here when the controller reports the model as not ready.
            if (adController != null && adController.isADNotReady(this, adModel, 6, adListener)) {
                return;
            }

            if (adListener != null) adListener.onADLoad();

            proxyServer = CacheUtil.getVideoProxy(mActivity);
            //注册缓存
            proxyServer.registerCacheListener(this, adModel.vurl);

            if (proxyServer.isCached(adModel.vurl)) {
                ADLog.dd(logTag + "originalUrl : " + adModel.vurl + "已经存在于缓存中");
                ADLog.high(logTag + "isCached onVideoCached");
                sendRequestFailed();
            }

            // Precaching runs even when the video is already cached; videoCached keeps the
            // listener from hearing onVideoCached twice.
            CacheUtil.preCache(proxyServer, adModel.vurl);


        } catch (Throwable exx) {
            exx.printStackTrace();
            // Any failure in this path is reported through handleAdError with code 300.
            AdController.handleAdError(mActivity, ADError.parseErr(300), adListener);
        }
    }

    public void setDefaultVolumeEnable(boolean defaultVolumeEnable) {
        this.defaultVolumeEnable = defaultVolumeEnable;
    }

    public boolean hasShown() {
        return shown;
    }

    @Override
    public void destroy() {
        try {

            // Skipped when no proxy server was obtained, which is the case when adRequestOk never
            // reached the caching step.
            if (proxyServer != null && mAdModel != null) {
                proxyServer.unregisterCacheListener(this, mAdModel.vurl);
            }

            if (mActivity != null) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            }

            if (lifeCallBack != null) {
                // Detaching the listener means that even if this callback fires again, it no
                // longer reaches this ad.
                lifeCallBack.listener = null;
            }


        } catch (Throwable exx) {
            exx.printStackTrace();
        } finally {

            // Runs even when the cleanup above throws, so the base destroy always happens and
            // showAD is blocked afterwards.
            super.destroy();
            destroyed = true;
        }
    }

    public void showAD() {
        try {
            // The checks run in order: readiness, destroyed, showing, then already shown. Each
            // failure reports onNoAD (or the controller's handling) and returns.
            if (adController != null) {
                if (adController.isADNotReady(this, mAdModel, 6, adListener)) {
                    return;
                }
            }

            if (destroyed) {
                String broken = logTag + "当前广告已被销毁，无法展示。";
                BSUtil.doErrorTips(mActivity, broken);
                ADLog.e(broken);
                if (adListener != null) {
                    adListener.onNoAD(ADError.parseErr(300, "广告已被销毁"));
                }
                return;
            }

            if (showing) {
                ADLog.e(logTag + "当前广告正在展示中，无法重复展示");
                if (adListener != null)
                    adListener.onNoAD(ADError.parseErr(300, "广告正在展示中"));
                return;
            }

            if (shown) {
                ADLog.e(logTag + "同一条广告不允许多次展示，请再次拉取后展示");
                if (adListener != null)
                    adListener.onNoAD(ADError.parseErr(300, "不允许多次展示"));
                return;
            }

            // Set before launching so that a second showAD during startup is rejected.
            showing = true;
            int screenOri = this.getResources().getConfiguration().orientation;
            boolean verticalScreen = true;
            // Any orientation other than portrait, including undefined, selects the landscape
            // activity.
            if (screenOri != Configuration.ORIENTATION_PORTRAIT) {
                verticalScreen = false;
            }

            Class reward;
            if (verticalScreen) {
                reward = PortraitRewardActivity.class;
            } else {
                reward = LandscapeRewardActivity.class;
            }
            Intent intent = new Intent(this.mActivity, reward);
            // These are static and shared by all instances, so the activity reads whatever the
            // most recent showAD call stored.
            BaseRewardActivity.listener = adListener;
            BaseRewardActivity.responseTimeStamp = responseTimeStamp;

            // shown becomes true only when the reward activity reports playback through this
            // callback. If it never does, the ad can be shown again once showing is cleared.
            BaseRewardActivity.playingListener = new BaseCallBackListener() {
                @Override
                public void call() {
                    shown = true;
                }
            };
            intent.putExtra("data", mAdModel);
            intent.putExtra("volumeEnable", defaultVolumeEnable);
            this.mActivity.startActivity(intent);
        } catch (Throwable exx) {
            exx.printStackTrace();
            AdController.handleAdError(mActivity, ADError.parseErr(300), this.adListener);
        }
    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

        ADLog.dd(logTag + "onCacheAvailable :  cacheFile = " + cacheFile.getAbsolutePath() + " url = " + url + " percentsAvailable = " + percentsAvailable);
        // Only full progress counts. For example, callbacks at 40 and then 100 produce one
        // onVideoCached on the 100 call, or none if it was already sent.
        if (percentsAvailable == 100) {
            ADLog.dd(logTag + "视频缓存完毕");
            ADLog.high(logTag + "onCacheAvailable onVideoCached");
            sendRequestFailed();
        }


    }


}
