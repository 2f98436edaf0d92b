/*
 * Wraps one Mercury NativeExpressADView as a mediation native ad. The constructor attaches a media
 * listener that forwards video start, pause, complete and error to the framework's video
 * callbacks. It also sets the bidding price from the view's eCPM when that is positive. The
 * framework then calls render, which passes through to the view. It gets the view itself from
 * getExpressView and calls onDestroy to release it.
 */
package com.solraren.sdk.csjm;

import android.view.View;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.melsaro.sdk.core.nativ.NativeExpressADView;
import com.melsaro.sdk.core.nativ.NativeExpressMediaListener;
import com.melsaro.sdk.util.ADError;

/**
 * 描述：水银的信息流广告模板返回
 */
public class MercuryNativeElement extends MediationCustomNativeAd {

    String TAG = "[Mercury_ADN] --" + getClass().getSimpleName() + "--";

    //元素
    NativeExpressADView adView;

    public MercuryNativeElement(NativeExpressADView adView) {
        // The field is assigned before any call on the view. With a null view, setMediaListener
        // throws and is caught here, so getExpressView returns null and render and onDestroy skip
        // their work.
        try {
            this.adView = adView;
            //添加视频监听
            adView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoStart(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoStart");
                    callVideoStart();
                }

                @Override
                public void onVideoPause(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoPause");
                    callVideoPause();
                }

                @Override
                public void onVideoComplete(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoComplete");
                    callVideoCompleted();
                }

                @Override
                public void onVideoError(NativeExpressADView view, ADError adError) {
                    BYLog.e(TAG + "onVideoError");
                    // A null error maps to code 9999 with the message "onVideoError".
                    int code = adError == null ? 9999 : adError.code;
                    String msg = adError == null ? "onVideoError" : adError.msg;
                    callVideoError(code, msg);
                }

                // Init, loading and ready events are only logged and are not forwarded to the
                // framework.
                @Override
                public void onVideoInit(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoInit");
                }

                @Override
                public void onVideoLoading(NativeExpressADView view) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoLoading");
                }

                @Override
                public void onVideoReady(NativeExpressADView view, long videoDuration) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoReady");
                }
            });
            //为竞价准备
            double price = adView.getEcpm();
            // A zero or negative eCPM leaves the bidding price unset. For example, 0.0 skips
            // setBiddingPrice, while 88.0 is passed on unchanged.
            if (price > 0) {
                BYLog.dev(TAG + "Mercury 出价：" + price + " 分（人民币）");
                setBiddingPrice(price);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 返回渲染视图
     *
     * @return
     */
    @Override
    public View getExpressView() {
        LogHelper.log(new StringBuilder(), TAG, "getExpressView");
        return adView;
    }

    /**
     * 是否含有dislike, 如果是false，则不会展示默认的dislike
     *
     * @return
     */
    @Override
    public boolean hasDislike() {
        return true;
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // The superclass is notified before the Mercury view is destroyed.
        super.onDestroy();
        LogHelper.log(new StringBuilder(), TAG, "onDestroy");
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * 渲染广告视图
     */
    @Override
    public void render() {
        // Render results come back through onRenderSuccess or onRenderFail in
        // MercuryNativeAdapter's listener, which reports them on this object.
        super.render();
        LogHelper.log(new StringBuilder(), TAG, "render");
        if (adView != null) {
            adView.render();
        }
    }
}
