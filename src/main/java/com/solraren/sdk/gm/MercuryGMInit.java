/*
 * Registers the Mercury SDK with the GM mediation layer. initializeADN passes the mediation app id
 * and key to MercuryADNUtil.initSdk and reports init success from its callback. The two version
 * methods report the network SDK's own version and a fixed adapter version.
 */
package com.solraren.sdk.gm;

import android.content.Context;

import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.melsaro.sdk.core.config.MercuryAD;

import java.util.Map;

/**
 * 初始化广告SDK
 */
public class MercuryGMInit extends GMCustomAdapterConfiguration {

    @Override
    public void initializeADN(Context context, GMCustomInitConfig adConfig, Map<String, Object> stringObjectMap) {
        try {
            MercuryADNUtil.initSdk(context, adConfig.getAppId(), adConfig.getAppKey(), new BYBaseCallBack() {
                @Override
                public void call() {
                    // Success is reported only when initSdk invokes this callback; an exception
                    // thrown while starting init is only printed and reports nothing.
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        String version = MercuryAD.getVersion();
        return version;
    }

    @Override
    public String getAdapterSdkVersion() {
        String version = "1.0.0";
        return version;
    }
}
