// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the device and app facts the SDK sends, the ad request body, and the values it keeps
// (Base64-encoded) in its cache.
package com.melsaro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebSettings;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.thirdParty.videocache.ProxyCacheUtils;
import com.obvaro.imgcompress.tool.ACache;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class DeviceInfoUtil {
    /** Stored in place of a value that was looked up and found empty. */
    public static final String emptyValue = "mery_empty_value";

    private final Activity activity;

    public DeviceInfoUtil(Activity activity) {
        this.activity = activity;
    }

    /** The ad request body for one adspot; its request id and adspot id are kept as the last ones. */
    public JSONObject getDeviceInfo(String adspotId, String mediaId, String mediaKey, int materialSize) throws JSONException {
        String time = System.currentTimeMillis() + "";
        String reqId = BSUtil.getUUID();
        ADSetting.getInstance().setLastReqid(reqId);
        ADSetting.getInstance().setLastAdspotId(adspotId);
        JSONObject obj = new JSONObject();
        obj.put("version", Constants.SDK_VERSION);
        obj.put("time", time);
        obj.put("reqid", reqId);
        obj.put("appid", mediaId);
        obj.put("adspotid", adspotId);
        obj.put("impsize", materialSize);
        obj.put("sign", ProxyCacheUtils.computeMD5(mediaId + mediaKey + time));
        obj.put("appver", getAppVersion(activity));
        obj.put("os", 2);
        obj.put("osv", Build.VERSION.RELEASE);
        obj.put("make", Build.MANUFACTURER);
        obj.put("model", Build.MODEL);
        obj.put("ua", getUA(activity));
        obj.put("sw", getSWValue(activity));
        obj.put("sh", activity.getResources().getDisplayMetrics().heightPixels);
        obj.put("network", BSUtil.isWIFI(activity) ? 1 : 0);
        obj.put("oaid", BSUtil.getOaidValue(activity));
        if (ADSetting.getInstance().customData != null) {
            obj.put("custom", new JSONObject(ADSetting.getInstance().customData));
        }
        return obj;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public static String getUA(Context context) {
        if (!ADStringUtil.isEmpty(ADSetting.getInstance().UA)) {
            return ADSetting.getInstance().UA;
        }
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (ADStringUtil.isEmpty(ua)) {
            ua = System.getProperty("http.agent", "");
        }
        ADSetting.getInstance().UA = ua;
        return ua;
    }

    /** The screen width in pixels. */
    public static int getSWValue(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void saveStringValue(ACache cache, String key, String value, int saveTime) {
        cache.put(key, Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), saveTime);
    }

    public static String getDecodeSaveValue(ACache cache, String key) {
        String saved = cache.getAsString(key);
        if (ADStringUtil.isEmpty(saved)) {
            return "";
        }
        return new String(Base64.decode(saved, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
