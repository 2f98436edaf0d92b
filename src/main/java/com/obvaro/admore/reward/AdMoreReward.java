/*
 * Wraps one rewarded-video slot that can be served either by an AdvanceRewardVideo or by a
 * GMRewardAd, and forwards the events of whichever is used to an AdMoreRewardListener. The
 * constructor creates the AdvanceRewardVideo and registers it in a shared AdMoreConfig collection
 * under the session id. loadOnly installs an Advance listener and starts loading. l builds and
 * loads the GMRewardAd and prepares its show listener. The inherited flag g steers everything:
 * when it is set, Advance load results go to n or m, other Advance events are dropped, and show
 * uses the GMRewardAd instead of Advance.
 */
package com.obvaro.admore.reward;

import android.app.Activity;

import com.advance.AdvanceRewardVideo;
import com.advance.AdvanceRewardVideoItem;
import com.advance.AdvanceRewardVideoListener;
import com.advance.RewardServerCallBackInf;
import com.advance.itf.AdvanceLifecycleCallback;
import com.advance.model.AdvanceError;
import com.advance.utils.LogUtil;
import com.obvaro.admore.core.AdMoreConfig;
import com.obvaro.admore.core.BaseAdMoreSlot;
import com.obvaro.admore.util.AdMoreUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class AdMoreReward extends BaseAdMoreSlot {

    /**
     * Replaced by a new instance on each call to l; read by show and by onRewardedAdShow for the
     * show eCPM.
     */
    public GMRewardAd rewardAd;
    /**
     * Built in l but attached to rewardAd only inside show, right before the ad is displayed.
     */
    public GMRewardedAdListener rewardListener;
    /**
     * May be null, so each forwarding site checks it before calling.
     */
    public AdMoreRewardListener listener;
    /**
     * Stays null if the constructor throws before the assignment, which loadOnly checks for.
     */
    public AdvanceRewardVideo advanceRewardVideo;

    public AdMoreReward(Activity activity, String sessionId,
                        AdMoreRewardListener listenerr) {
        super(activity, sessionId, listenerr);
        try {
            this.listener = listenerr;
            advanceRewardVideo = new AdvanceRewardVideo(activity, sessionId);
            // A second slot created with the same session id replaces this entry.
            AdMoreConfig.getInstance().g.put(sessionId, advanceRewardVideo);
            // When the activity is destroyed the callback clears the whole shared collection, not
            // only this session's entry.
            e(advanceRewardVideo, new AdvanceLifecycleCallback() {
                @Override
                public void onActivityDestroyed() {
                    if (AdMoreConfig.getInstance().g != null)
                        AdMoreConfig.getInstance().g.clear();
                }

                @Override
                public void onActivityPaused() {

                }

                @Override
                public void onActivityResumed() {

                }
            });
        } catch (Throwable t) {
            // Setup failures are only printed, so the object can be left with advanceRewardVideo
            // null or unregistered.
            t.printStackTrace();
        }
    }

    /**
     * 穿山甲加载激励视频广告
     */
    @Override
    public final void l() {
        // Creates a fresh GMRewardAd for the ad spot id in f, loads it, and on success reports
        // through k and d; on failure the converted error goes to h and b.
        try {
            j(advanceRewardVideo);//设置穿山甲竞拍信息
            rewardAd = new GMRewardAd(b, f.adspotid);
            // Any value other than 2 becomes 1: getOrientation() 0 or 1 gives 1, and 2 gives 2.
            int orientation = advanceRewardVideo.getOrientation() != 2 ? 1 : 2;
            // Mute and user id come from the Advance object; volume is fixed at 0 and bid
            // notification is on.
            GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                    .setMuted(advanceRewardVideo.isMute())
                    .setVolume(0f)
                    .setBidNotify(true)
                    .setUserID(advanceRewardVideo.getUserId())
                    .setOrientation(orientation)
                    .build();
            rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    k(advanceRewardVideo);
                    d();
                }

                @Override
                public void onRewardVideoCached() {
                    if (listener != null) {
                        listener.onVideoCached();
                    }
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // The converted error is kept in e, then h and b run in that order;
                    // onRewardedAdShowFail repeats this sequence.
                    e = AdMoreUtil.formatCSJErrToAM(adError);
                    h(advanceRewardVideo);
                    b(e);
                }
            });
            rewardListener = new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    if (rewardAd != null) {
                        // The show eCPM is recorded through o before i and c run.
                        o(rewardAd.getShowEcpm());
                    }
                    i(advanceRewardVideo);
                    c();
                }

                @Override
                public void onRewardClick() {
                    g(advanceRewardVideo);
                    a();
                }

                @Override
                public void onRewardedAdClosed() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                // Video errors produce no listener callback.
                @Override
                public void onVideoError() {
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    // A reward is forwarded only when verification passes; a failed verification
                    // produces no callback at all.
                    if (rewardItem.rewardVerify()) {
                        if (listener != null) {
                            listener.onAdReward();
                        }
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (listener != null) {
                        listener.onVideoSkip();
                    }
                }

                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    e = AdMoreUtil.formatCSJErrToAM(adError);
                    h(advanceRewardVideo);
                    b(e);
                }
            };
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Differs from loadOnly only in setting i to true first.
     */
    @Override
    public void loadAndShow() {
        i = true;
        loadOnly();
    }

    @Override
    public void loadOnly() {
        // Reached when construction failed; nothing is loaded.
        if (advanceRewardVideo == null) {
            LogUtil.e(a + " 未初始化广告类");
            return;
        }
        try {
            f(advanceRewardVideo);//设置Advance竞价信息
            // Each loadOnly call installs a new listener, replacing the earlier one.
            advanceRewardVideo.setAdListener(new AdvanceRewardVideoListener() {
                @Override
                public void onAdLoaded(AdvanceRewardVideoItem legoRvItem) {
                    // With g set, the Advance load result goes to n and is not reported through d;
                    // failures likewise go to m instead of b.
                    if (g) {
                        n(advanceRewardVideo);
                        return;
                    }
                    d();
                }

                @Override
                public void onAdFailed(AdvanceError error) {
                    if (g) {
                        m(advanceRewardVideo);
                        return;
                    }
                    // Advance errors use formatAdvErrToAM, unlike the GM paths, which use
                    // formatCSJErrToAM.
                    e = AdMoreUtil.formatAdvErrToAM(error);
                    b(e);
                }

                @Override
                public void onAdShow() {
                    if (g) {
                        return;
                    }
                    c();
                }

                @Override
                public void onAdClicked() {
                    if (g) {
                        return;
                    }
                    a();
                }

                @Override
                public void onAdClose() {
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdReward() {
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdReward();
                    }
                }

                @Override
                public void onVideoCached() {
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onVideoCached();
                    }
                }

                @Override
                public void onVideoSkip() {
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onVideoSkip();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onRewardServerInf(RewardServerCallBackInf rewardServerCallBackInf) {

                }

                @Override
                public void onSdkSelected(String s) {

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Outside the try, so loading starts even if installing the listener threw.
        advanceRewardVideo.loadOnly();
    }

    @Override
    public void show() {
        // On the GM path nothing happens unless rewardAd exists and isReady returns true; the ad
        // is shown on the activity held in b.
        if (g) {//穿山甲
            if (null != rewardAd && rewardAd.isReady()) {
                rewardAd.setRewardAdListener(rewardListener);
                rewardAd.showRewardAd(b);
            }

        } else {//advance
            if (advanceRewardVideo != null) {
                advanceRewardVideo.show();
            }
        }
    }
}
