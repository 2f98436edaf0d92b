/*
 * Wraps an already loaded native express ad view so the mediation SDK can use it as a custom
 * native ad. The constructor attaches a media listener that forwards video start, pause,
 * completion and error to the base class callbacks. It also reports the view's ecpm as the bidding
 * price when that price is positive. The mediation layer takes the same view from getExpressView,
 * and render and onDestroy pass through to it after the base class runs. Any exception in the
 * constructor is printed and swallowed, so an instance can exist with no listener and no price.
 */
package com.solraren.sdk.gm;

import android.view.View;

import com.advance.supplier.csj.LogHelper;
import com.solraren.sdk.basic.util.BYLog;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.melsaro.sdk.core.nativ.NativeExpressADView;
import com.melsaro.sdk.core.nativ.NativeExpressMediaListener;
import com.melsaro.sdk.util.ADError;

/**
 * mercury 模板广告适配器
 */
public class MercuryNativeGMElement extends GMCustomNativeAd {
    /**
     * Log prefix built from the runtime class name, so subclasses log under their own name.
     */
    String TAG = "[Mercury_ADN] --" + this.getClass().getSimpleName() + "--";
    NativeExpressADView adView;

    public MercuryNativeGMElement(NativeExpressADView adView) {
        try {
            this.adView = adView;
            this.adView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoComplete");
                    callNativeVideoCompleted();
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, ADError adError) {
                    BYLog.e(TAG + "onVideoError");
                    // A null error falls back to code 9999 and the message "onVideoError", so the
                    // mediation layer still gets an error callback.
                    int code = (adError == null ? 9999 : adError.code);
                    String errMsg = (adError == null ? "onVideoError" : adError.msg);
                    GMCustomAdError error = new GMCustomAdError(code, errMsg);
                    callNativeVideoError(error);
                }

                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoInit");
                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoLoading");
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoPause");
                    callNativeVideoPause();
                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoReady");
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    LogHelper.log(new StringBuilder(), TAG, "onVideoStart");
                    callNativeVideoStart();
                }
            });

            // 获取广告Ecpm值
            double ecpm = this.adView.getEcpm();
            // Only a positive ecpm is reported; zero or negative leaves the bidding price unset.
            // For example, 35.0 calls setBiddingPrice(35.0) and 0.0 does nothing.
            if (ecpm > 0) {//Ecpm有值，说明是参与了竞价
                BYLog.dev(TAG + "Mercury \u51fa\u4ef7\uff1a" + ecpm + " \u5206\uff08\u4eba\u6c11\u5e01\uff09");
                // 调用此方法设置 ecpm
                setBiddingPrice(ecpm);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否支持不喜欢（dislike）
     */
    public boolean hasDislike() {
        // Always reports that dislike is supported, whatever the wrapped view offers.
        return true;
    }

    /**
     * 获取模板视图
     */
    public View getExpressView() {
        LogHelper.log(new StringBuilder(), TAG, "getExpressView");
        return this.adView;
    }

    /**
     * 销毁广告。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.log(new StringBuilder(), TAG, "onDestroy");
        // adView is null when the constructor received null: its setMediaListener call throws, the
        // catch swallows it, and the field stays null.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * 渲染广告。
     */
    @Override
    public void render() {
        super.render();
        LogHelper.log(new StringBuilder(), TAG, "render");
        // The base render runs first; the wrapped view renders only when it exists.
        if (this.adView != null) {
            this.adView.render();
        }
    }
}
