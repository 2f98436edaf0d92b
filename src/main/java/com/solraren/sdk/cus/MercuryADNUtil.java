/*
 * Shared helpers for Mercury adapters working with two mediation SDKs. reportLoadFailure and
 * buildCustomAdError turn an ADError into a code and message for the first SDK's loaders, falling
 * back to 9999 and a default text when the error is null. The config lookups read a key from an
 * adapter JSON string, an ad slot's local extras or two maps, with the server side winning. Each
 * value is normalized to a string through toConfigString. The init methods start the Mercury SDK
 * guarded by an init flag, and the bid report methods pass load and C2S bidding results to the
 * other SDK's listeners.
 */
package com.solraren.sdk.cus;

import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.tpon.MercuryBiddingNotice;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomAdBaseLoader;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.util.ADError;

import adninit.MercuryInitManager;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MercuryADNUtil {


    /**
     * Any exception from the loader's callLoadFail is caught and only printed, so callers inside
     * listener callbacks never see it.
     */
    public static void reportLoadFailure(MediationCustomAdBaseLoader customAdBaseLoader, ADError adError) {

        try {
            int code = 9999;
            String msg = "err default";
            if (adError != null) {
                code = adError.code;
                msg = adError.msg;
            }

            if (customAdBaseLoader != null) {
                customAdBaseLoader.callLoadFail(code, msg);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static GMCustomAdError buildCustomAdError(ADError adError) {

        // Returns null only if building the error throws; otherwise a null adError yields code
        // 9999 with the default message.
        GMCustomAdError cusError = null;
        try {
            int code = 9999;
            String msg = "err default";

            if (adError != null) {
                code = adError.code;
                msg = adError.msg;
            }

            cusError = new GMCustomAdError(code, msg);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return cusError;
    }


    public static String getSlotConfigValue(String customAdapterJson, AdSlot adSlot, String key) {

        // Returns "" when neither source has the key, when the value found is a type
        // toConfigString does not handle, or on failure.
        String result = "";
        Map localExtra = null;
        Object serverConfigObj = null;


        try {
            // A malformed JSON string throws and is caught, leaving serverConfigObj null so the
            // lookup falls back to the slot's local extras.
            JSONObject jsonObject = new JSONObject(customAdapterJson);
            // opt returns null for a missing key, but a key holding JSON null yields
            // JSONObject.NULL, which is non-null and converts to "" without falling back to the
            // local extras.
            serverConfigObj = jsonObject.opt(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // A null adSlot throws here and is caught, leaving localExtra null.
            localExtra = adSlot.getMediationAdSlot().getExtraObject();
            BYLog.d("[Mercury_ADN] get localExtra  :" + localExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The server JSON value wins: with "mry_spl_force_close":"0" in the JSON and "1" in
            // the local extras, the result is "0".
            if (serverConfigObj != null) {
                result = toConfigString(serverConfigObj);
                BYLog.d("[Mercury_ADN] 服务端json配置中获取到 " + key + "：" + result);
            } else if (localExtra != null && localExtra.containsKey(key)) {
                result = toConfigString(localExtra.get(key));
                BYLog.d("[Mercury_ADN] 本地广告位配置中获取到 " + key + "：" + result);
            } else {
                BYLog.d("[Mercury_ADN] 未获取到该key下配置信息： " + key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BYLog.d("[Mercury_ADN] 获取配置信息异常： " + key);
        }

        return result;

    }

    public static String getJsonConfigValue(String customAdapterJson, String key) {

        String result = "";


        try {
            JSONObject jsonObject = new JSONObject(customAdapterJson);
            result = toConfigString(jsonObject.opt(key));
            BYLog.d("[Mercury_ADN] json配置中获取到 " + key + "：" + result);
        } catch (Throwable e) {
            e.printStackTrace();

        }

        return result;

    }

    public static String getMergedConfigValue(Map serverConfig, Map localConfig, String key) {

        String result = "";

        try {
            // The server map wins whenever it contains the key, even if its value is null, which
            // then yields "" rather than the local value.
            if (serverConfig != null && serverConfig.containsKey(key)) {
                result = toConfigString(serverConfig.get(key));
                BYLog.d("[Mercury_ADN] 服务端配置中获取到 " + key + "：" + result);
            } else if (localConfig != null && localConfig.containsKey(key)) {
                result = toConfigString(localConfig.get(key));
                BYLog.d("[Mercury_ADN] 本地广告位配置中获取到 " + key + "：" + result);
            } else {
                BYLog.d("[Mercury_ADN] 未获取到该key下配置信息： " + key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BYLog.d("[Mercury_ADN] 获取配置信息异常： " + key);
        }

        return result;

    }


    /**
     * Converts a config value to the string form the adapters compare against. Numbers use Java's
     * default formatting, so Integer 3000 becomes "3000" and Double 3.0 becomes "3.0". Boolean
     * true or false becomes "1" or "0". Null and any other type, such as a nested JSON object,
     * give "".
     */
    public static String toConfigString(Object obj) {
        String result = "";
        try {
            if (obj instanceof String) {
                result = (String) obj;
            } else if (obj instanceof Integer) {
                int v = (int) obj;
                result = v + "";
            } else if (obj instanceof Float) {
                float v = (float) obj;
                result = v + "";
            } else if (obj instanceof Double) {
                double v = (double) obj;
                result = v + "";
            } else if (obj instanceof Long) {
                long v = (long) obj;
                result = v + "";
            } else if (obj instanceof Boolean) {
                result = (boolean) obj ? "1" : "0";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void initSdk(Context context, String appId, String appKey, BYBaseCallBack baseCallBack) {
        try {
            MercuryCusManager.MeyEnumSingleton singletonFactory = MercuryCusManager.MeyEnumSingleton.singletonFactory;
            // The flag is set only after initSDK returns, so a throwing init leaves it false and
            // skips the callback, and a later call tries again.
            if (!singletonFactory.cusManager.init) {
                BYLog.d("[Mercury_ADN] init start");
                MercuryAD.initSDK(context, appId, appKey);
                singletonFactory.cusManager.init = true;
            }

            BYLog.d("[Mercury_ADN] init success");
            // The callback runs on every call, including when the SDK was already started; a null
            // callback throws and is caught.
            baseCallBack.call();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void initWithServerExtra(Context context, Map<String, Object> serverExtra, ATCustomLoadListener customLoadListener, BYAbsCallBack baseCallBack) {

        try {
            BYLog.d("[Mercury_ADN] init check ， serverExtra = " + serverExtra);

            // All three ids must be present and non-empty; otherwise the listener gets code
            // "9001".
            if (serverExtra != null && serverExtra.containsKey("app_id") && serverExtra.containsKey("app_key") && serverExtra.containsKey("slot_id")) {
                // A non-String value throws ClassCastException, which the outer catch reports to
                // the listener as code "9002".
                String appId = (String) serverExtra.get("app_id");
                String appKey = (String) serverExtra.get("app_key");
                String adId = (String) serverExtra.get("slot_id");


                if (!BYStringUtil.isEmpty(appId) && !BYStringUtil.isEmpty(appKey) && !BYStringUtil.isEmpty(adId)) {

                    // This flag lives on MercuryInitManager, separate from the one initSdk checks
                    // on MercuryCusManager.
                    if (!MercuryInitManager.getInstance().init) {
                        BYLog.d("[Mercury_ADN] init start");
                        MercuryAD.initSDK(context, appId, appKey);
                        MercuryInitManager.getInstance().init = true;

                    }
                    BYLog.d("[Mercury_ADN] init success， adId = " + adId);



                    // Only the slot id is handed on; the app id and key are used just for init.
                    baseCallBack.invoke(adId);
                } else {
                    BYLog.d("[Mercury_ADN] 必要id信息为空");

                    if (customLoadListener != null) {
                        customLoadListener.onAdLoadError("9001", "[Mercury_ADN] 必要id信息为空");
                    }

                }
            } else {

                BYLog.d("[Mercury_ADN] 未获取到必要id信息为空");

                if (customLoadListener != null) {
                    customLoadListener.onAdLoadError("9001", "[Mercury_ADN] 未获取到必要id信息为空");
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
            BYLog.d("[Mercury_ADN] 初始化执行异常");

            if (customLoadListener != null) {
                customLoadListener.onAdLoadError("9002", "[Mercury_ADN] 初始化执行异常");
            }
        }
    }

    public static void reportBidFailure(ADError adError, ATCustomLoadListener customAdBaseLoader, ATBiddingListener biddingListener) {
        try {

            // Uses the string errCode and errMsg fields rather than the numeric code read by
            // reportLoadFailure; a null error yields an empty code and "onAdFailed".
            String code = "";
            String msg = "onAdFailed";
            if (adError != null) {
                code = adError.errCode;
                msg = adError.errMsg;
            }

            if (customAdBaseLoader != null) {
                customAdBaseLoader.onAdLoadError(code, msg);
            }

            if (biddingListener != null) {
                // A failed bid carries no ad, so null is passed for the cached ad.
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportBidSuccess(double price, ATCustomLoadListener customAdBaseLoader, ATBiddingListener biddingListener, String tok, final BaseAd baseAd) {

        try {
            if (customAdBaseLoader != null) {
                // Picks the onAdCacheLoaded overload by whether an ad object was supplied.
                if (baseAd == null) {
                    customAdBaseLoader.onAdCacheLoaded();
                } else {
                    customAdBaseLoader.onAdCacheLoaded(baseAd);
                }
            }

            // The price is reported in RMB cents, the same unit the splash adapter logs for ecpm.
            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
            // Each success gets a fresh random request id.
            String requestId = UUID.randomUUID().toString();

            // tok is wrapped in a MercuryBiddingNotice, which goes to the bidding listener
            // together with the price.
            MercuryBiddingNotice biddingNotice = new MercuryBiddingNotice(tok);

            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, requestId, biddingNotice, currency), baseAd);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
