/*
 * Wraps one splash slot that renders into a ViewGroup and is served either by an AdvanceSplash or
 * by a GMSplashAd, forwarding events to an AdMoreSplashListener. It also decides when the app is
 * told to jump to its main screen. The constructor creates the AdvanceSplash, registers it in a
 * shared AdMoreConfig collection, and takes the screen size as the default image size. loadOnly
 * installs an Advance listener, starts loading, then posts a task that replaces that size with the
 * laid-out container size. l builds and loads the GMSplashAd; the flag g later picks which ad show
 * displays.
 */
package com.obvaro.admore.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.advance.AdvanceSplash;
import com.advance.AdvanceSplashListener;
import com.advance.itf.AdvanceLifecycleCallback;
import com.advance.itf.SplashJumpListener;
import com.advance.model.AdvanceError;
import com.advance.utils.LogUtil;
import com.obvaro.admore.core.AdMoreConfig;
import com.obvaro.admore.core.BaseAdMoreSlot;
import com.obvaro.admore.util.AdMoreUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class AdMoreSplash extends BaseAdMoreSlot {

    public GMSplashAd gmSplashAd;
    public GMSplashAdListener splashAdListener;
    public AdMoreSplashListener listener;
    public AdvanceSplash advanceSplash;
    /**
     * Starts at the screen width from AdMoreUtil and may be replaced by the container width in
     * loadOnly; l passes it to setImageAdSize.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * On the g path, show replaces this with the AdvanceSplash's own container.
     */
    public ViewGroup container;

    // 开屏广告加载:
    public AdMoreSplash(Activity activity, String sessionId, ViewGroup container,
                        AdMoreSplashListener listenerr) {
        // Same as the full constructor with no logo TextView.
        this(activity, sessionId, container, null, listenerr);
    }

    public AdMoreSplash(Activity activity, String sessionId, ViewGroup container,
                        TextView logoTextview, AdMoreSplashListener listenerr) {
        super(activity, sessionId, listenerr);
        // Set before the try, so it holds even if the rest of setup fails.
        j = true;

        try {
            this.container = container;
            this.listener = listenerr;
            advanceSplash = new AdvanceSplash(b, c, container, logoTextview);
            AdMoreConfig.getInstance().f.put(c, advanceSplash);

            imageWidth = AdMoreUtil.getScreenWidth(b);
            imageHeight = AdMoreUtil.getScreenHeight(b);

            // When the activity is destroyed the callback clears the whole shared collection f,
            // not only this slot's entry.
            e(advanceSplash, new AdvanceLifecycleCallback() {
                @Override
                public void onActivityDestroyed() {
                    LogUtil.devDebug(a + "advanceSplashInf clear  start");
                    if (AdMoreConfig.getInstance().f != null)
                        AdMoreConfig.getInstance().f.clear();
                    LogUtil.devDebug(a + "clear finish,  AdMoreConfig.getInstance().advanceSplashInf = " + AdMoreConfig.getInstance().f);
                }

                @Override
                public void onActivityPaused() {

                }

                @Override
                public void onActivityResumed() {

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 穿山甲开屏广告加载
     */
    @Override
    public final void l() {
        // l reads imageWidth and imageHeight when it builds the slot, so the container size is
        // used only if the task posted in loadOnly has already run; otherwise the screen size is
        // used.
        try {
            j(advanceSplash);//设置穿山甲竞拍信息
            if (advanceSplash != null) {
                // Jumps only when advanceSplash.bidWin is true, which is exactly the case
                // switchJump skips, so the two cover opposite cases.
                advanceSplash.jumpListener = new SplashJumpListener() {
                    @Override
                    public void jumpMain() {
                        if (null != advanceSplash) {
                            if (advanceSplash.bidWin) {
                                callJump();
                            }
                        }
                    }
                };
            }
            gmSplashAd = new GMSplashAd(b, f.adspotid);
            GMSplashAdLoadCallback gmSplashAdLoadCallback = new GMSplashAdLoadCallback() {

                @Override
                public void onSplashAdLoadFail(@NonNull AdError adError) {
                    LogUtil.high(a + "(GMSplashAdLoadCallback) onSplashAdLoadFail ");
                    // handleAdError also calls callJump, so a failed load still sends the app to
                    // its main screen.
                    handleAdError(AdMoreSplash.this, adError);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    LogUtil.high(a + "(GMSplashAdLoadCallback) onSplashAdLoadSuccess  splash ad success ");
                    k(advanceSplash);
                    d();
                }

                // A load timeout is not reported and causes no jump.
                @Override
                public void onAdLoadTimeout() {
                }
            };
            splashAdListener = new GMSplashAdListener() {
                @Override
                public void onAdShow() {
                    if (gmSplashAd != null)
                        o(gmSplashAd.getShowEcpm());
                    i(advanceSplash);
                    c();
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    LogUtil.high(a + "GMSplashAdListener onAdShowFail ");
                    handleAdError(AdMoreSplash.this, adError);
                }

                @Override
                public void onAdClicked() {
                    LogUtil.high(a + "GMSplashAdListener onAdClicked ");
                    g(advanceSplash);
                    a();
                }

                @Override
                public void onAdDismiss() {
                    LogUtil.high(a + "GMSplashAdListener onAdDismiss ");
                    if (null != listener) {
                        listener.onAdTimeOver();
                        // switchJump sits inside the null check; callJump would do nothing without
                        // a listener anyway.
                        switchJump(AdMoreSplash.this);
                    }
                }

                @Override
                public void onAdSkip() {
                    LogUtil.high(a + "GMSplashAdListener onAdSkip ");
                    if (null != listener) {
                        listener.onAdSkip();
                        switchJump(AdMoreSplash.this);
                    }
                }
            };
            // Unlike the reward slot, the show listener is attached before loading.
            gmSplashAd.setAdSplashListener(splashAdListener);

            GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder()
                    .setImageAdSize(imageWidth, imageHeight)
                    .setBidNotify(true)
                    //开启开屏预加载
                    .setSplashPreLoad(true)
                    //设置是否支持摇一摇
                    .setSplashShakeButton(true);
            //设置超时时间
            if (f.timeout > 0) {
                builder.setTimeOut(f.timeout);
            }
            GMAdSlotSplash adSlot = builder.build();

            gmSplashAd.loadAd(adSlot, AdMoreConfig.getInstance().d, gmSplashAdLoadCallback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public AdvanceSplash getAdvanceSplash() {
        return advanceSplash;
    }

    /**
     * Converts the error into e, reports it through h and b, then jumps; if an earlier step
     * throws, the later steps are skipped and the exception is only printed.
     */
    public static void handleAdError(AdMoreSplash splashSlot, AdError adError) {
        try {
            splashSlot.e = AdMoreUtil.formatCSJErrToAM(adError);
            splashSlot.h(splashSlot.advanceSplash);
            splashSlot.b(splashSlot.e);
            splashSlot.callJump();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps when there is no AdvanceSplash or its bid did not win; for example, bidWin true means
     * no jump here, because jumpMain handles it.
     */
    public static void switchJump(AdMoreSplash splashSlot) {
        LogUtil.devDebug(splashSlot.a + ", switchJump ");
        if (splashSlot.advanceSplash == null || !splashSlot.advanceSplash.bidWin) {
            splashSlot.callJump();
        }
    }

    @Override
    public void loadAndShow() {
        // Differs from loadOnly only in setting i to true first.
        i = true;
        loadOnly();
    }

    @Override
    public void loadOnly() {
        if (advanceSplash == null) {
            LogUtil.e(a + " 未初始化广告类");
            return;
        }

        try {
            f(advanceSplash);//设置Advance竞价信息
            // As in the reward slot, with g set Advance load results go to n or m and other events
            // are dropped.
            advanceSplash.setAdListener(new AdvanceSplashListener() {
                @Override
                public void onAdLoaded() {
                    if (g) {
                        n(advanceSplash);
                        return;
                    }
                    d();
                }

                @Override
                public void onAdFailed(AdvanceError error) {
                    if (g) {
                        m(advanceSplash);
                        return;
                    }
                    LogUtil.devDebug(a + "(AdvanceSplashListener) onAdFailed");
                    e = AdMoreUtil.formatAdvErrToAM(error);
                    b(e);
                }

                @Override
                public void onAdShow() {
                    LogUtil.devDebug(a + "onAdShow");
                    if (g) {
                        return;
                    }
                    try {
                        LogUtil.devDebug("ADMORE_INFS:" + a + "advance 展示成功，展示价格：" + advanceSplash.getEcpm() + " 分（人民币）");
                    } catch (Throwable t) {
                        t.printStackTrace();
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
                public void onAdTimeOver() {
                    LogUtil.devDebug(a + " onAdTimeOver");
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }

                // The Advance SDK's own jump is forwarded only when g is false.
                @Override
                public void jumpToMain() {
                    if (g) {
                        return;
                    }
                    callJump();
                }

                @Override
                public void onAdSkip() {
                    if (g) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }

                @Override
                public void onSdkSelected(String s) {

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Loading starts before the container size is measured.
        advanceSplash.loadOnly();
        try {
            // Runs after the container's next layout pass. Example: a 1080x2340 container with a
            // 300-high logo layout gives imageWidth 1080 and imageHeight 2040, unless the
            // logo-only check is true. A null container throws, and the catch keeps the screen
            // size.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (container.getWidth() > 0) {
                        imageWidth = container.getWidth();
                        LogUtil.devDebug("use adContainer width ,gmW :" + imageWidth);
                    }
                    if (container.getHeight() > 0) {
                        imageHeight = container.getHeight();
                        if (advanceSplash != null && advanceSplash.getLogoLayoutHeight() > 0 && !advanceSplash.isOnlyMercuryLogoShow()) {
                            imageHeight = container.getHeight() - advanceSplash.getLogoLayoutHeight();
                        }
                        LogUtil.devDebug(" gmH :" + imageHeight);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from handleAdError, switchJump, jumpMain and jumpToMain; each call forwards again,
     * and nothing is sent when listener is null.
     */
    public final void callJump() {
        if (listener != null) {
            LogUtil.high(a + "(callJump) jumpToMain ");
            listener.jumpToMain();
        }
    }

    @Override
    public void show() {
        try {
            LogUtil.devDebug(a + ", show useGM = " + g + ", mSplashAd = " + gmSplashAd);
            if (g) {//穿山甲
                if (advanceSplash != null) {
                    container = advanceSplash.getAdContainer();
                }
                if (gmSplashAd != null) {
                    gmSplashAd.showAd(container);
                }
            } else {//advance
                if (advanceSplash != null) {
                    advanceSplash.show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
