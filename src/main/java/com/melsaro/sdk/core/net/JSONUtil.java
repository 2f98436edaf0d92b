/*
 * Builds the JSON bodies the SDK sends to its server and reads the failure reason from HTTP
 * responses. getPreCacheRequestData assembles a request from SDK, app and media identifiers. The
 * two getErrorReportData overloads turn either a crash record or an ADError into an
 * ADErrorReportModel and share buildErrorReportJson for the final object. getNetFailedReason
 * stands apart from these and reads from an HttpURLConnection that has already been opened.
 */
package com.melsaro.sdk.core.net;

import android.content.Context;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.config.MercuryAD;
import com.melsaro.sdk.core.model.ADErrorReportModel;
import com.melsaro.sdk.thirdParty.error.CrashEntity;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.Constants;
import com.melsaro.sdk.util.DeviceInfoUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 信息拼装配置
 */
public class JSONUtil {

    /**
     * 预缓存json
     *
     * @param context
     * @return
     */
    public static JSONObject getPreCacheRequestData(Context context) {
        JSONObject obj = new JSONObject();
        // Any failure while filling fields is swallowed, so the caller may receive a partly filled
        // object.
        try {
            String appId = AdConfigManager.getInstance().getMediaId();
            // time is epoch milliseconds as a string, and reqid is a fresh UUID from BSUtil for
            // each request.
            String time = System.currentTimeMillis() + "";
            String sign = BSUtil.getUUID();
            obj.put("version", Constants.SDK_VERSION);
            obj.put("appver", DeviceInfoUtil.getAppVersion(context));
            obj.put("appid", appId);
            obj.put("time", time);
            obj.put("reqid", sign);
            obj.put("os", 2);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return obj;
    }

    public static JSONObject getErrorReportData(Context context,
                                                CrashEntity errorEntity) throws JSONException {

        // Crash reports use code "104", take their time from the crash record, and carry empty ad
        // spot and request ids.
        ADErrorReportModel errModel = new ADErrorReportModel("104",
                errorEntity.getCrashDetail(), errorEntity.getTime(), "", "");
        return buildErrorReportJson(context, errModel);
    }

    public static JSONObject getErrorReportData(Context context, ADError err)
            throws JSONException {
        // ADError reports use the current time and the last ad spot id and request id recorded in
        // ADSetting. This links the error to the most recent request.
        ADErrorReportModel errModel = new ADErrorReportModel(err.code + "",
                err.msg, System.currentTimeMillis() + "", ADSetting
                .getInstance().getLastAdspotId(), ADSetting
                .getInstance().getLastReqid());

        return buildErrorReportJson(context, errModel);
    }

    /**
     * 构建错误上报信息
     *
     * @param context
     * @param errorEntity
     * @return
     * @throws JSONException
     */
    private static JSONObject buildErrorReportJson(Context context, ADErrorReportModel errorEntity) throws JSONException {
        JSONObject object = new JSONObject();
        // putOpt skips a key whose value is null, so missing fields are left out instead of being
        // sent as null.
        object.putOpt("sdkver", MercuryAD.getVersion());
        //目前上报都是1
        object.putOpt("sdktag", 1);
        object.putOpt("appver", DeviceInfoUtil.getAppVersion(context));
        object.putOpt("code", errorEntity.code);
        object.putOpt("msg", errorEntity.msg);
        object.putOpt("adspotId", errorEntity.adspotId);
        object.putOpt("reqid", errorEntity.reqid);
        return object;
    }

    public static String getNetFailedReason(HttpURLConnection conn) {
        String returnReason = "";
        try {
            InputStream errorStream = null;
            // For status 400 or above the body is read from the error stream; lower codes are read
            // from the normal input stream.
            if (conn.getResponseCode() >= 400) {
                errorStream = conn.getErrorStream();
            } else {
                errorStream = conn.getInputStream();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    errorStream, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while (null != (line = reader.readLine())) {
                buffer.append(line);
                // Lines are joined with CRLF, which the JSON parser treats as whitespace between
                // tokens.
                buffer.append("\r\n");
            }
            String body = buffer.toString();
            JSONObject obj = new JSONObject(body);
            // A body such as {"reason":"timeout"} gives "timeout", and a missing key gives "". A
            // null stream or a non-JSON body throws and leaves the empty default.
            returnReason = obj.optString("reason");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return returnReason;
    }

}
