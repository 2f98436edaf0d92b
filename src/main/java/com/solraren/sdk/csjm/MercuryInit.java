/*
 * Initializes the Mercury SDK as the mediation SDK's custom network and reports the Mercury SDK
 * version. initializeADN passes the configured app id and key to MercuryADNUtil.initSdk, and
 * callInitSuccess is called only from that helper's callback. If anything throws before that, the
 * error is printed and no success is reported.
 */
package com.solraren.sdk.csjm;

import android.content.Context;

import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.cus.MercuryADNUtil;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.melsaro.sdk.core.config.MercuryAD;

import java.util.Map;

/**
 * MercuryInit 初始化
 *
 */
public class MercuryInit extends MediationCustomInitLoader {

    @Override
    public String getNetworkSdkVersion() {
        return MercuryAD.getVersion();
    }

    /**
     * 初始化
     */
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig adapterConfiguration, Map<String, Object> map) {
        try {
            String appId = adapterConfiguration.getAppId();
            String appKey = adapterConfiguration.getAppKey();
            MercuryADNUtil.initSdk(context, appId, appKey, new BYBaseCallBack() {
                @Override
                public void call() {
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
