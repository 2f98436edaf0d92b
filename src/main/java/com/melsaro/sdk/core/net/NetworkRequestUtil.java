/*
 * Sends the SDK's HTTP traffic to the ad server: a JSON POST that fetches ads, JSON POSTs for
 * error reports and pre-cache data, GET pings to tracking URLs, and a GET that resolves a download
 * link before handing it to the download manager. Every call opens its own HttpURLConnection,
 * writes the JSON body when there is one, treats only HTTP 200 as success and disconnects again in
 * a finally block. Failures end as logs, error callbacks or null results rather than thrown
 * exceptions. The host is a fixed HTTPS address when ADSetting.useHttps is set and otherwise comes
 * from adBase(). The static timeout and redirect limits are shared by all methods, while hasResult
 * and callBackListener belong to one instance and are touched only by requestAd.
 */
package com.melsaro.sdk.core.net;

import android.app.Activity;
import android.content.Context;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.model.AdResult;
import com.melsaro.sdk.core.model.PreCacheModel;
import com.melsaro.sdk.downloads.AriaDownloadManager;
import com.melsaro.sdk.listener.MercuryCallBack;
import com.melsaro.sdk.thirdParty.error.CrashEntity;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.DeviceInfoUtil;
import com.melsaro.sdk.util.ThreadPoolUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state matters only for requestAd; every other request is static and needs no instance.
 */
public class NetworkRequestUtil {

    /**
     * Always read as seconds and multiplied by 1000 before reaching HttpURLConnection, which takes
     * milliseconds.
     */
    private static int timeoutSeconds = 5;
    /**
     * Caps how many requests reportToUrls makes for one URL, the first request included.
     */
    private static int maxRedirects = 5;

    /**
     * Cleared at the start of every requestAd call and set only when the server answers 200, so it
     * stays false after timeouts, connection failures and other status codes.
     */
    public boolean hasResult = false;
    public boolean hasDelay = false;
    /**
     * Optional; when set, requestAd passes it the same list it returns, null included.
     */
    public MercuryCallBack<ArrayList<AdModel>> callBackListener;

    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static int getMaxRedirects() {
        return maxRedirects;
    }

    //请求广告数据
    public ArrayList<AdModel> requestAd(final String adspotId, final int material_size, final Activity activity) {
        // Passes timeoutSeconds (5) as the timeout, which getDelayTime reads as milliseconds,
        // finds below 3000 and replaces with 5000, so the default call ends with a 5 second limit.
        return requestAd(adspotId, material_size, activity, timeoutSeconds);
    }

    //请求广告数据
    public ArrayList<AdModel> requestAd(final String adspotId, final int material_size, final Activity activity, int timeout) {
        HttpURLConnection conn = null;
        ArrayList<AdModel> adModels = null;
        try {
            // Reset first so a caller reading hasResult after this call never sees the outcome of
            // an earlier request.
            hasResult = false;

            DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(activity);

            long s = System.currentTimeMillis();
            JSONObject requestInfo = deviceInfoUtil.getDeviceInfo(adspotId, AdConfigManager.getInstance().getMediaId(), AdConfigManager.getInstance().getMediaKey(), material_size);
            ADLog.dd("init device inf cost：" + (System.currentTimeMillis() - s));

            // Used for both the connect and the read timeout, so a slow server can hold the call
            // for roughly twice this value.
            int finousTime = getDelayTime(timeout);

            String ru;
            // With HTTPS the fixed host is used and adBase() is ignored, so the system property
            // only affects plain-HTTP setups.
            if (ADSetting.getInstance().useHttps) {
                ru = "https://ad.adservice.example/raddus";
            } else {
                ru = adBase() + "raddus";
            }
            // The mock endpoint wins only when debug mode, dev mode and isMock are all on; it
            // carries adspotId as a query parameter in addition to the JSON body.
            if (AdConfigManager.getInstance().getIsDebug() && ADSetting.getInstance().isDev() && ADSetting.getInstance().isMock) {
                ru = "https://mock.yonyoucloud.com/mock/2650/api/v3/raddus" + "?adspotId=" + adspotId;
            }
            ADLog.dd("ru == " + ru);

            ADLog.high("ad request body :" + requestInfo.toString());

            URL url = new URL(ru);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(finousTime); //设置超时
            conn.setReadTimeout(finousTime);
            conn.setRequestProperty("Charset", "UTF-8");
            // The length header is computed from the same byte array that is written, so both
            // agree; getBytes() uses the platform default charset, which on Android is UTF-8.
            byte[] bytes = requestInfo.toString().getBytes();
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();

            // Only 200 counts; any other status, other 2xx codes included, goes to the else
            // branch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//连接成功
                hasResult = true;
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                conn.disconnect();
                String result = stringBuilder.toString();
                if (ADSetting.getInstance().isDev()) {
                    ADLog.d("request ad success, result =" + result);
                } else {
                    ADLog.high("request ad success");
                }
                JSONObject resultObj = new JSONObject(result);
                AdResult adResult = AdModel.parseAdResponse(resultObj, ADSetting.getInstance().getLastReqid());
                // A server-side error is reported through handleAdError, but the ad list parsed
                // alongside it is still returned.
                if (adResult.error != null) AdController.handleAdError(activity, adResult.error);
                adModels = adResult.adList;
            } else {
                // Non-200 responses are only logged: adModels stays null, handleAdError is not
                // called, and callBackListener still receives that null.
                ADLog.e("请求广告失败，详细信息如下： code:" + conn.getResponseCode() + "    reason:" + JSONUtil.getNetFailedReason(conn));
                conn.disconnect();
            }
        } catch (SocketTimeoutException timeoutException) {
            ADLog.e("request ad timeout");
            timeoutException.printStackTrace();
            // Timeouts map to error 213 and every other failure to 212; both leave adModels null.
            AdController.handleAdError(activity, ADError.parseErr(213));
        } catch (Throwable throwable) {
            ADLog.e("request ad exception");
            throwable.printStackTrace();
            // This also catches a JSON parse failure after a 200, which returns null while
            // hasResult is already true.
            AdController.handleAdError(activity, ADError.parseErr(212));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Runs after the finally block on every path, so the listener hears the outcome exactly
        // once per call, on the calling thread.
        if (callBackListener != null) {
            callBackListener.call(adModels);
        }
        return adModels;
    }

    /**
     * 错误上报的OK回调
     */
    public interface ResponseOKListener {
        /**
         * Called only after the server answers 200.
         */
        void success();
    }

    //错误上报
    public static void reportErr(Context context, final CrashEntity crashEntity) throws JSONException {
        JSONObject jsonObject = JSONUtil.getErrorReportData(context, crashEntity);
        // The stored crash is deleted only on success, so a failed upload leaves it in place for a
        // later attempt.
        postErrorReport(context, jsonObject, new ResponseOKListener() {
            @Override
            public void success() {
                crashEntity.deleteData();
            }
        });
    }

    public static void reportErr(Context context, ADError adError) throws JSONException {
        JSONObject jsonObject = JSONUtil.getErrorReportData(context, adError);
        // No listener is given, so nothing is cleaned up after an ADError upload.
        postErrorReport(context, jsonObject, null);
    }

    /**
     * Uses timeoutSeconds for both timeouts (5000 ms each) and swallows every failure after
     * logging it; the listener firing on 200 is the only sign of success a caller gets.
     */
    private static void postErrorReport(Context context, final JSONObject jsonObject, final ResponseOKListener okListener) {
        HttpURLConnection conn = null;
        try {
            String re;
            if (ADSetting.getInstance().useHttps) {
                re = "https://ad.adservice.example/sdkevent";
            } else {
                re = adBase() + "sdkevent";
            }
            ADLog.dd("reportErr link :" + re);

            URL url = new URL(re);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(timeoutSeconds * 1000); //设置超时
            conn.setReadTimeout(timeoutSeconds * 1000);
            conn.setRequestProperty("Charset", "UTF-8");
            byte[] bytes = jsonObject.toString().getBytes();
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//连接成功
                ADLog.max("reportErr success");
                if (okListener != null) {
                    okListener.success();
                }
            } else {
                ADLog.highE("reportErr  error code:" + conn.getResponseCode());
            }
            conn.disconnect();
        } catch (Throwable t) {
            t.printStackTrace();
            ADLog.highE("reportErr exception");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    //数据上报
    public static void reportToUrls(ArrayList<String> urls, final Context context) {
        // A null or empty list returns before the user agent is read or any task is queued.
        if (urls == null || urls.size() == 0) {
            ADLog.highE("上报地址为空，跳过该上报事件");
            return;
        }

        // Read once on the calling thread and shared by every queued request.
        final String ua = DeviceInfoUtil.getUA(context);
        for (final String url : urls) {
            // Each URL is sent by its own task handed to ThreadPoolUtil, and each task catches its
            // own failures, so one bad URL does not stop the others.
            ThreadPoolUtil.execute(new Thread() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        String ru = url;
                        // With the limit of 5, a URL that redirects every time gets five requests;
                        // after the fifth redirect the loop ends without logging a final result.
                        int tempRedirectTimes = getMaxRedirects();
                        while (tempRedirectTimes > 0) {
                            URL rr = new URL(ru);
                            conn = (HttpURLConnection) rr.openConnection();
                            conn.setRequestProperty("User-Agent", ua);
                            conn.setConnectTimeout(getTimeoutSeconds() * 1000); //设置超时
                            conn.setReadTimeout(getTimeoutSeconds() * 1000);
                            conn.setRequestMethod("GET");
                            conn.setInstanceFollowRedirects(false);  //如果是个重定向，会第一时间取出来，而不会自己自动跳转
                            conn.connect();
                            int responseCode = conn.getResponseCode();
                            // Only 301, 302 and 303 are followed; any other status, 307 and 308
                            // included, is taken as the final answer.
                            if (302 == responseCode || 301 == responseCode || 303 == responseCode) {
                                tempRedirectTimes--;
                                ru = conn.getHeaderField("Location");
                                // If neither header is present, or the value is a relative path,
                                // the next new URL call throws MalformedURLException and the catch
                                // logs it as a report error, unless the redirect limit ended the
                                // loop first.
                                if (ru == null) {
                                    //获取重定向的地址
                                    ru = conn.getHeaderField("location");
                                }
                                conn.disconnect();
                            } else {
                                // Any non-redirect status ends this URL with no retry; only 200 is
                                // logged as success.
                                if (200 == responseCode) {
                                    ADLog.max("ad url report success！");
                                } else {
                                    ADLog.highE("url report code:" + responseCode);
                                }
                                conn.disconnect();
                                break;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        ADLog.highE("url report error");
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }
    }

    //预请求广告缓存数据
    public static ArrayList<PreCacheModel> requestPreCacheData(Context context) {
        HttpURLConnection conn = null;
        try {
            JSONObject requestInfo = JSONUtil.getPreCacheRequestData(context);
            ADLog.dd("requestPreCacheData info :" + requestInfo.toString());

            String ru;
            if (ADSetting.getInstance().useHttps) {
                ru = "https://ad.adservice.example/cache";
            } else {
                ru = adBase() + "cache";
            }
            ADLog.dd("requestPreCacheData link :" + ru);

            URL url = new URL(ru);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // A fixed 10 seconds here instead of timeoutSeconds.
            conn.setConnectTimeout(10000); //设置超时
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(requestInfo.toString().getBytes().length));
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(requestInfo.toString().getBytes());
            outputStream.flush();
            outputStream.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//连接成功
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                conn.disconnect();
                String result = stringBuilder.toString();
                if (ADSetting.getInstance().isDev()) {
                    ADLog.d("requestPreCacheData success:" + result);
                } else {
                    ADLog.high("requestPreCacheData success");
                }

                // Parsing is left to PreCacheModel; null comes back on any non-200 status, timeout
                // or exception, so callers must check for it.
                return PreCacheModel.buildPreCacheModels(result);
            } else {
                ADLog.highE("requestPreCacheData error code:" + conn.getResponseCode());
                conn.disconnect();
                return null;
            }
        } catch (SocketTimeoutException timeout) {
            ADLog.highE("requestPreCacheData timeout");
            timeout.printStackTrace();
        } catch (Throwable t) {
            ADLog.highE("requestPreCacheData exception");
            t.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after a caught exception, since both branches of the status check return.
        return null;
    }

    //广点通下载地址提取
    public static void startGDTDownload(final Activity activity, final AdModel model) {
        HttpURLConnection conn = null;
        // Allows two attempts: a non-200 status or an exception each uses one, while a 200 ends
        // the loop whether or not a download starts.
        int num = 2;
        while (num > 0) {
            try {
                // Blocks the calling thread for up to 20 seconds per connect and per read on each
                // attempt.
                URL rr = new URL(model.link);
                conn = (HttpURLConnection) rr.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000); //设置超时
                conn.setReadTimeout(20000);
                conn.setInstanceFollowRedirects(false);  //如果是个重定向，会第一时间取出来，而不会自己自动跳转
                conn.connect();
                int responseCode = conn.getResponseCode();
                if (200 == responseCode) {
                    ADLog.high("startGDTDownload request success！");
                    // a successful response is handled once, even if reading it fails
                    num = 0;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    conn.disconnect();
                    String result = stringBuilder.toString();
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // A missing ret reads as -1 and is logged as a failure like any other
                        // nonzero value.
                        int ret = resultObj.optInt("ret", -1);
                        if (ret == 0) {
                            JSONObject data = resultObj.optJSONObject("data");
                            if (data != null) {
                                String dstlink = data.optString("dstlink");
                                String clickId = data.optString("clickid");//用以拼接click_id
                                // The model changes only when a destination link exists: the click
                                // id is substituted first, then link is overwritten, so the
                                // download and any later call use the resolved address.
                                if (!dstlink.isEmpty()) {
                                    BSUtil.replaceGDTClickID(model, clickId);
                                    model.link = dstlink;
                                    AriaDownloadManager.startDownload(activity, model.getDownloadAdModel());
                                }
                            }
                        } else {
                            ADLog.highE("startGDTDownload error; ret = " + ret);
                        }
                    } catch (Throwable e) {
                        // JSON errors are only printed; they neither retry nor start a download.
                        e.printStackTrace();
                    }
                    break;
                } else {
                    ADLog.highE("startGDTDownload request failed, code:" + responseCode);
                    num -= 1;
                    conn.disconnect();
                }
            } catch (Throwable throwable) {
                ADLog.highE("reportErr exception");
                throwable.printStackTrace();
                // If reading a 200 body throws, num is already 0, so this makes it -1 and the loop
                // still ends without a retry.
                num -= 1;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    // The setting imgcompress.ad.base points runs and tests at another ad server (e.g. localserver.AdServer).
    private static String adBase() {
        // Paths such as raddus, sdkevent and cache are appended directly, so an override must end
        // with a slash just as the default does.
        return System.getProperty("imgcompress.ad.base", "http://api.adservice.example/");
    }

    /**
     * Treats time as milliseconds and keeps it only within 3000 to 5000 inclusive; anything else
     * becomes timeoutSeconds * 1000, so 4000 stays 4000 while 8000 and 5 both become 5000.
     */
    public int getDelayTime(int time) {
        if (time > 5000 || time < 3000) {
            time = timeoutSeconds * 1000;
        }
        return time;
    }
}
