/*
 * Serves one ad display inside an activity: it builds the ad-source badge and the close button,
 * turns touch events into click handling, and sends tracking URLs for impressions, skips,
 * countdown end and video progress. On ACTION_DOWN, handleTouchEvent records the coordinates. On
 * ACTION_UP it calls adDidClick, which reports click trackers and then tries a WeChat mini
 * program, then a deeplink, then handleClickAction (app market, download or in-app web page). Four
 * instance flags make the click, deeplink, impression and countdown-end reports fire once per
 * controller, so each ad needs its own instance. Static helpers cover error reporting, template
 * mapping, aspect-ratio checks and rounding video duration up to whole seconds.
 */
package com.melsaro.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.activity.WebViewActivity;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.downloads.AriaDownloadManager;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.thirdParty.error.CrashReportUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.ThreadPoolUtil;
import com.melsaro.sdk.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 广告控制类，封装各接口中对于广告的基础操作
 */
public class AdController {


    /**
     * Set after the first adDidClick reports clickTk; later clicks on the same controller still
     * open the target but send no more click trackers.
     */
    private boolean clickReported = false;//标识点击事件是否已经上报
    /**
     * Set only after startAppLink has launched the deeplink without throwing, so deeplinkTk is
     * never sent for a failed launch.
     */
    private boolean deeplinkReported = false;//标识deeplink相关事件是否已经上报
    /**
     * Guards onAdShow so impTk is sent at most once; it stays false while impTk is null, so a
     * later call that has trackers can still report.
     */
    private boolean impressionReported = false;//标识展示事件是否已经上报
    /**
     * Guards reportAdTend so the countdown-end trackers go out once per controller.
     */
    private boolean tendReported = false;//标识倒计时结束事件是否已经上报


    /**
     * Prefix for this class's log messages.
     */
    public String logTag = "[AdController] ";//日志tag

    //广告标识文字大小
    public int resourceTextSize = 8;


    /**
     * Static, so it is shared by every controller; it sets the dev-mode delay before the web page
     * opens and the delay named in the dev toast.
     */
    private static long delayMs = 500;//延迟毫秒数
    /**
     * Computed once in the constructor; true only when both the SDK setting and the config manager
     * report debug.
     */
    private boolean devMode;//是否为开发模式

    /**
     * When true, every size passed through scaleBySize is halved; set it before calling
     * getResourceRoot or addAdResourceText.
     */
    public boolean isSmallSize = false;

    /**
     * 获取缩放尺寸，小尺寸模式下减半
     *
     * @param size 原始尺寸
     * @return 处理后的尺寸
     */
    private int scaleBySize(int size) {
        // Integer division rounds odd sizes down, e.g. 25 becomes 12 and 12 becomes 6 in small
        // mode.
        return size / (isSmallSize ? 2 : 1);
    }

    /**
     * Context for every view, intent and report in this class; isADNotReady treats a null value as
     * not ready.
     */
    private Activity activity;

    /**
     * Static accessor so the anonymous download thread in handleClickAction can reach the activity
     * of its enclosing controller.
     */
    public static Activity getActivity(AdController adController) {
        return adController.activity;
    }

    /**
     * Any failure while reading the settings is swallowed; activity is already assigned by then
     * and devMode stays false.
     */
    public AdController(Activity activity) {
        try {
            this.activity = activity;
            // Both singletons must agree before dev behaviour (toast and delayed web page) turns
            // on.
            devMode = ADSetting.getInstance().isDev() && AdConfigManager.getInstance().getIsDebug();
            clickReported = false;
            deeplinkReported = false;
            impressionReported = false;
            tendReported = false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 创建广告资源位标识
     *
     * @param adText 文本
     * @return 广告资源位控件
     */
    private TextView createAdText(String adText) {
        try {
            // A null label falls back to the default text; getResourceRoot always passes a
            // non-null value.
            if (adText == null) {
                adText = "广告";
            }
            TextView textView = new TextView(activity);
            textView.setText(adText);
            textView.setTextColor(Color.WHITE);
            // Size is in sp, so the label scales with the user's font setting; resourceTextSize is
            // not halved in small mode.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, resourceTextSize);
            return textView;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * 替换点击坐标的宏
     *
     * @param originUrl     点击上报地址或点击跳转地址
     * @param triggeredView 相应的视图
     * @return 处理完的网络地址
     */
    private String replaceClickPlaceholders(@NonNull HashMap<String, Integer> clickPositions, String originUrl, View triggeredView) {
        // Substitutes the touch coordinates, click time and view size into macros. A missing
        // coordinate leaves its macro untouched, e.g. downX=120 with no upX turns
        // "x=__DOWN_X__&u=__UP_X__" into "x=120&u=__UP_X__". A null view throws at the first line,
        // so the URL comes back unchanged.
        try {
            int trackWidth = triggeredView.getWidth();//控件宽
            int trackHeight = triggeredView.getHeight();//控件高
            // -999 marks a coordinate that was never recorded; a real coordinate of -999 would
            // also be skipped.
            int downX = clickPositions.get("downX") == null ? -999 : clickPositions.get("downX");
            int downY = clickPositions.get("downY") == null ? -999 : clickPositions.get("downY");
            int upX = clickPositions.get("upX") == null ? -999 : clickPositions.get("upX");
            int upY = clickPositions.get("upY") == null ? -999 : clickPositions.get("upY");
            // The click time is when substitution runs, not when the finger touched, so every URL
            // in one batch gets nearly the same value.
            long clickTs = System.currentTimeMillis();
            if (downX != -999)
                originUrl = originUrl.replace("__DOWN_X__", downX + "");
            if (downY != -999)
                originUrl = originUrl.replace("__DOWN_Y__", downY + "");
            if (upX != -999)
                originUrl = originUrl.replace("__UP_X__", upX + "");
            if (upY != -999)
                originUrl = originUrl.replace("__UP_Y__", upY + "");
            originUrl = originUrl.replace("__CLICK_TIME__", clickTs + "");
            // Before layout the view reports 0×0, so the size macros stay in the URL rather than
            // becoming zeros.
            if (trackWidth > 0 && trackHeight > 0) {
                originUrl = originUrl.replace("__WIDTH__", trackWidth + "");
                originUrl = originUrl.replace("__HEIGHT__", trackHeight + "");
            }
            return originUrl;
        } catch (Throwable t) {
            t.printStackTrace();
            // Returns the URL with whatever substitutions were already made when the failure
            // happened.
            return originUrl;
        }
    }

    /**
     * 替换展示时间的宏
     *
     * @param impressionUrls 展示上报链接列表
     * @param responseTs     广告返回时间戳
     * @param onPrepareTs    广告准备好时间戳
     * @return 处理后的链接列表
     */
    private ArrayList<String> replaceTimePlaceholders(ArrayList<String> impressionUrls, long responseTs, long onPrepareTs) {
        try {
            // One show time is taken for the whole list, so every impression URL carries the same
            // __SHOW_TIME__.
            long showTs = System.currentTimeMillis();
            for (int i = 0; i < impressionUrls.size(); i++) {
                String url = impressionUrls.get(i);
                url = url.replace("__RESPONSE_TIME__", responseTs + "");
                url = url.replace("__READY_TIME__", onPrepareTs + "");
                url = url.replace("__SHOW_TIME__", showTs + "");
                // Writes back into the caller's list, so the macros are replaced inside the
                // model's impTk list itself; the return value is that same list.
                impressionUrls.set(i, url);
            }
            return impressionUrls;
        } catch (Throwable t) {
            t.printStackTrace();
            return impressionUrls;
        }
    }

    /**
     * Builds a new list of substituted URLs and leaves the input list untouched; it returns null
     * for a null or empty input.
     */
    private ArrayList<String> replaceClickUrls(@NonNull HashMap<String, Integer> clickPositions, ArrayList<String> clickUrls, View triggeredView) {
        try {
            if (null == clickUrls || clickUrls.size() == 0) {
                return null;
            }
            ArrayList<String> reportUrls = new ArrayList<>();
            for (int i = 0; i < clickUrls.size(); i++) {
                String originUrl = clickUrls.get(i);
                String replaced = replaceClickPlaceholders(clickPositions, originUrl, triggeredView);
                reportUrls.add(replaced);
            }
            return reportUrls;
        } catch (Throwable t) {
            t.printStackTrace();
            // On failure the original, unsubstituted list is reported instead.
            return clickUrls;
        }
    }

    /**
     * 打开内置的webview视图
     *
     * @param adModel 广告实体
     */
    private void openWebView(AdModel adModel) {
        try {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("model", adModel);
            if (adModel != null) {
                // linkStatus goes to 0 when the web page is about to open and to 2 if launching
                // fails; adDidClick sets 1 after a deeplink launch.
                adModel.linkStatus = 0;
            }
            if (devMode) {
                // The Handler posts to the calling thread's Looper; the 500 ms delay matches the
                // dev toast from adDidClick, and the delayed start runs outside this try block.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, delayMs);
            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (adModel != null) {
                adModel.linkStatus = 2;
            }
        }
    }

    /**
     * 上报点击事件
     *
     * @param reportUrls 点击URL列表
     */
    private void sendClickReports(ArrayList<String> reportUrls) {
        try {
            ADLog.high(logTag + "点击事件上报");
            // The application context is used so that the report does not depend on this activity
            // staying alive.
            NetworkRequestUtil.reportToUrls(reportUrls, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 处理对应的点击行为，包括跳转应用商店、下载应用、打开内置浏览器等。
     *
     * @param adModel 广告实体
     */
    private void handleClickAction(AdModel adModel) {
        try {
            // Action 1 opens the web page only when landing is allowed, action 2 tries the market
            // and then a download, and any other value opens the web page.
            int clickAction = adModel.action;
            if (clickAction == 1) {
                // When landing is disabled, a click with action 1 does nothing beyond the trackers
                // already sent.
                if (!ADSetting.getInstance().isCanLanding()) {
                    return;
                }
            } else if (clickAction == 2) {
                try {
                    // The market is tried only with jumpMarket set and a package name present; if
                    // no activity can handle the market URI, the failure is logged and the code
                    // falls through to downloading.
                    if (adModel.jumpMarket && !ADStringUtil.isEmpty(adModel.getPackageName())) {
                        Uri uri = Uri.parse("market://details?id=" + adModel.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        return;
                    }
                } catch (Throwable t) {
                    ADLog.highE("尝试打开应用市场失败");
                    t.printStackTrace();
                }
                // When isgdt is 1, the download goes through startGDTDownload on a ThreadPoolUtil
                // task, and the method returns without using the Aria downloader.
                if (adModel.isgdt == 1) {
                    Thread DownloadFromGDT = new Thread() {
                        @Override
                        public void run() {
                            try {
                                NetworkRequestUtil.startGDTDownload(getActivity(AdController.this), adModel);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    };
                    ThreadPoolUtil.execute(DownloadFromGDT);
                    return;
                }
                // Otherwise the Aria download manager handles the download, using the model's
                // download description.
                AriaDownloadManager.startDownload(activity, adModel.getDownloadAdModel());
                return;
            }

            // Reached for action 1 when landing is allowed, and for every action value other than
            // 1 and 2.
            openWebView(adModel);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 上报点击事件
     *
     * @param clickPositions 点击坐标的集合
     * @param clickUrls      点击上报的URL列表
     * @param triggeredView  视图
     */
    private void reportClickTrackers(@NonNull HashMap<String, Integer> clickPositions, ArrayList<String> clickUrls, View triggeredView) {
        try {
            // Macros are replaced in a copy, so the model's clickTk or deeplinkTk keeps its
            // templates.
            ArrayList<String> reportUrls = replaceClickUrls(clickPositions, clickUrls, triggeredView);

            sendClickReports(reportUrls);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 展示上报
     *
     * @param adModel 广告实体
     */
    private void reportImpressions(AdModel adModel) {
        try {
            ADLog.high(logTag + "展示上报");
            // Sends impTk as it stands; onAdShow replaces the time macros first.
            NetworkRequestUtil.reportToUrls(adModel.impTk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }



    /**
     * 检查广告对应图片的宽高比是否符合要求的尺寸
     * @param adModel     广告实体
     * @param drawable    图片resource
     * @return            处理结果
     */
    public static boolean checkImageSizeOK(AdModel adModel, Drawable drawable) {
        // Compares the image's aspect ratio with the slot's and allows ±20%. For a 640×320 slot
        // (ratio 2.0), a 1000×400 image (2.5 > 2.4) is too wide, and a 700×400 image (1.75, which
        // is at least 1.6) passes. Any exception, such as a null drawable, counts as a pass.
        try {
            int w = adModel.adspotWidth;
            int h = adModel.adspotHeight;
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            double rwd = 1.0 * drawableWidth/ drawableHeight;
            double owd = 1.0 * w/h;
            ADLog.high("[checkImageSizeOK] 图片资源宽高比 rwh == " + rwd + " 图片要求的宽高比 owh == " + owd);

            if (rwd > owd * 1.2) {
                ADLog.e("广告图片过宽，不符合素材要求，不予展示");
                return false;
            }
            if (rwd < owd * 0.8) {
                ADLog.e("广告图片过高，不符合素材要求，不予展示");
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    /**
     * 获取广告模版
     * @param adModel   AdModel
     * @return  广告模版，无法匹配时为-1
     */
    public static int getAdPatternType(AdModel adModel){
        // A null model, or any creative type not listed below, maps to -1.
        if(adModel==null)return -1;
        try{
            //根据创意类型映射模版类型
            switch (adModel.creativeType) {
                case 7:
                    return 1;
                case 21:
                    return 2;
                case 8:
                    return 3;
                case 22:
                    return 4;
                case 9:
                    return 5;
                case 23:
                    return 6;
            }
        }catch (Throwable t){
            t.printStackTrace();
            return -1;
        }

        return -1;
    }

    /**
     * 获取视频广告的时长
     * @param adModel   AdModel
     * @param player  MyVideoPlayer
     * @return  视频时长（毫秒）
     */
    public static long getVideoDuration(AdModel adModel, MyVideoPlayer player){
        try{
            // The player's duration wins whenever it is non-zero and is rounded up to a whole
            // second, e.g. 15300 ms becomes 16000 ms.
            if(player!=null&&player.getDuration() != 0){
                return AdController.resetDuration(player.getDuration());
            }
            if(adModel==null)return 0;
            // Falls back to the model's duration in seconds, so a duration of 15 gives 15000 ms.
            return adModel.duration*1000;
        }catch (Throwable t){
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Shortcut with no listener; the error is still logged and reported.
     */
    public static void handleAdError(Context context, ADError error) {
        handleAdError(context, error, null);
    }

    /**
     * Shortcut that always reports the error to the server.
     */
    public static void handleAdError(Context context, ADError error, BaseAdErrorListener errListener) {
        handleAdError(context, error, errListener, true);
    }

    /**
     * The listener is told first, even when error is null; only a non-null error is logged and, if
     * report is true, sent in the background.
     */
    public static void handleAdError(Context context, ADError error, BaseAdErrorListener errListener, boolean report) {
        try {
            if (errListener != null) {
                errListener.onNoAD(error);
            }
            if (error != null) {
                ADLog.e("广告加载失败，错误码：" + error.code + "    错误含义：" + error.msg);
                if (report) {
                    Thread reportThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Only JSONException is caught inside the task; the report runs
                                // after this method has returned.
                                NetworkRequestUtil.reportErr(context, error);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    ThreadPoolUtil.execute(reportThread);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Wraps an unexpected throwable as error code 104, with the crash log text as its message, and
     * always reports it.
     */
    public static void handleAdError(Context context, Throwable t, BaseAdErrorListener errListener) {
        String tryCatchMessage = "try catch Throwable:" + CrashReportUtil.getLog(t);
        handleAdError(context, new ADError(104, tryCatchMessage), errListener, true);
    }

    /**
     * 如果广告类型为视频类，需要重置下广告总时长，若广告总时长为小数（含毫秒），则以向上取整的方式重置时长，精确到1秒
     * 注意，该方法仅限视频类广告中使用
     *
     * @return 重置后的总时长，精度为1秒或1000ms
     */
    public static long resetDuration(long originalDuration) {
        // Rounds up to whole seconds: 15300 becomes (15 + 1) × 1000 = 16000, while 15000 is
        // returned unchanged.
        ADLog.high("[resetDuration] originalDuration = " + originalDuration);
        long result = originalDuration;
        if (originalDuration % 1000 != 0) {
            result = (originalDuration / 1000 + 1) * 1000;
            ADLog.high("[resetDuration] 非整数秒，总时长加一");
        }
        ADLog.high("[resetDuration] result = " + result);
        return result;
    }

    /**
     * Throws NullPointerException when the activity or link is missing, or when no installed app
     * can handle the URI; adDidClick relies on this throw to fall back to handleClickAction.
     */
    public static void startAppLink(final Activity activity, String deeplink) {
        if (activity == null || ADStringUtil.isEmpty(deeplink)) {
            ADLog.e("deeplink开启异常,异常原因：链接为空或上下文不存在");
            throw new NullPointerException("deepLink链接为空");
        }
        Intent intent = new Intent();
        Uri uri = Uri.parse(deeplink);
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the target app start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            //若为空，说明当前机器没有安装app
            ADLog.e("未安装app");
            throw new NullPointerException("未安装app");
        } else {
            activity.startActivity(intent);
            ADLog.high("成功执行吊起第三方APP");
        }
    }

    /**
     * 处理广告被点击后的事件，一般会在点击事件的分发方法中调用
     *
     * @param triggeredView 控件
     * @param adModel       广告实体
     * @param clickPos      点击坐标集合
     */
    public void adDidClick(@NonNull HashMap<String, Integer> clickPos, AdModel adModel, View triggeredView) {
        // Order of work: report click trackers once, give up if there is no link, deeplink or
        // valid mini program, then try the mini program, then the deeplink, and finally
        // handleClickAction.
        try {
            if (adModel == null) {
                ADLog.e("广告数据为空，无法响应广告点击");
                return;
            }
            // Click trackers are sent before the link check, so a click is counted even when
            // nothing can be opened.
            if (!clickReported) {
                reportClickTrackers(clickPos, adModel.clickTk, triggeredView);
                clickReported = true;
            }

            //是否有小程序信息
            boolean hasMini = adModel.miniProgram != null && adModel.miniProgram.isValid();
            //是否有link
            boolean noClientLink = adModel.link == null || "".equals(adModel.link);
            //是否有deeplink
            boolean noDeeplink = adModel.deeplink == null || "".equals(adModel.deeplink);
            // Gives up only when all three targets are missing; a valid mini program alone is
            // enough to continue.
            if ( noClientLink && noDeeplink && !hasMini) {
                ADLog.e("未监测到有效链接，无法响应广告点击");
                return;
            }

            // The toast names the delay, but only the web-page path in openWebView is actually
            // delayed.
            if (devMode) {
                ToastUtil.showToast(activity, "[dev模式]:点击已响应，跳转预计于" + delayMs + "ms 后响应！");
            }

            //小程序优先级最高
            if (hasMini) {
                // Without WeChat, or if building or sending the request throws, control falls
                // through to the deeplink and link handling.
                if (BSUtil.isWeixinAvailable(activity)) {
                    ADLog.simple(logTag + "即将跳转小程序");
                    try {
                        String appId = adModel.miniProgram.appId;
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = adModel.miniProgram.userName;
                        req.path = adModel.miniProgram.path;
                        req.miniprogramType = adModel.miniProgram.type;
                        // Returns after sendReq whatever its result, so the deeplink and link are
                        // not tried.
                        api.sendReq(req);
                        return;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            // The substituted link is stored back on the model, so later clicks find the macros
            // already filled with the first click's values; a null link stays null.
            adModel.link = replaceClickPlaceholders(clickPos, adModel.link, triggeredView);
            //deeplink优先于网址，其优先级次之
            if (adModel.deeplink != null && !"".equals(adModel.deeplink)) {
                try {
                    ADLog.high("尝试打开DeepLink:" + adModel.deeplink);
                    BSUtil.isDevDebug();
                    if (adModel.deeplink.contains("%3A%2F%2F") && !adModel.deeplink.startsWith("hwpps://landingpage")) {
                        ADLog.high("尝试decode DeepLink");
                        adModel.deeplink = URLDecoder.decode(adModel.deeplink, "UTF-8");
                        ADLog.high("decode后DeepLink = " + adModel.deeplink);
                    }
                    // Coordinate macros are substituted after decoding, so macros that were inside
                    // the encoded text are also replaced.
                    adModel.deeplink = replaceClickPlaceholders(clickPos, adModel.deeplink, triggeredView);
                    // If this throws because no app handles the link, the catch below skips the
                    // deeplink trackers and linkStatus, and handleClickAction runs instead.
                    startAppLink(activity, adModel.deeplink);
                    if (!deeplinkReported) {
                        ADLog.high(logTag + "deepLink 上报开始");
                        // Deeplink trackers are sent once and only after a successful launch.
                        reportClickTrackers(clickPos, adModel.deeplinkTk, triggeredView);
                        deeplinkReported = true;
                    }
                    adModel.linkStatus = 1;
                    return;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Reached when there is no deeplink, when the deeplink launch failed, or when the mini
            // program was unavailable or failed.
            handleClickAction(adModel);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 把广告标识加入到parent中
     *
     * @param parent 广告控件的父布局
     * @param model  广告实体
     */
    public void addAdResourceText(RelativeLayout parent, AdModel model) {
        try {
            // getResourceRoot returns null when building the badge fails; nothing is then added to
            // the parent.
            LinearLayout dy = getResourceRoot(model);

            if (dy == null) {
                ADLog.e("广告标识创建失败");
                return;
            }
            RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the badge to the bottom-right corner; setMargins takes raw pixels, so the 15
            // and 8 are not scaled by screen density.
            pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            pm.setMargins(0, 0, 15, 8);

            parent.addView(dy, pm);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 添加关闭按钮
     *
     * @param parent          容器控件
     * @param closeClickEvent 点击事件
     */
    public void addCloseIcon(RelativeLayout parent, View.OnClickListener closeClickEvent, int sizes) {
        // Presets: sizes 1 and any unknown value give a 15 dp dark icon with 5 px top and 15 px
        // right margins; 2 gives 25 dp with a 15 px top margin; 3 gives an 11 dp gray icon with 5
        // px margins.
        boolean isGray = true;
        int margin = 15;
        int top = 5;
        int size = 15;
        if(sizes==1){
            margin = 15;
            top = 5;
            size = 15;
            isGray = false;
        }else if(sizes==2){
            margin = 15;
            top = 15;
            size = 25;
            isGray = false;
        }else if(sizes==3){
            margin = 5;
            top = 5;
            size = 11;
            isGray = true;
        }else{
            margin = 15;
            top = 5;
            size = 15;
            isGray = false;
        }


        //生成关闭按钮
        try {
            ImageView closeImg = new ImageView(activity);
            int res = R.drawable.mery_ic_close;
            if (isGray) {
                res = R.drawable.mery_ic_close_gray;
            }

            // Every close button gets the same id, so a parent holding two of them has duplicate
            // ids.
            closeImg.setId(R.id.mery_base_close);
            closeImg.setBackgroundResource(res);
            closeImg.setOnClickListener(closeClickEvent);
            // Only the icon size is converted from dp to pixels; the top and right margins stay
            // raw pixels.
            int pxSize = BSUtil.dip2px(activity, size);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(pxSize, pxSize);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.setMargins(0, top, margin, 0);

            parent.addView(closeImg, closeParams);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取广告来源标识的LinearLayout
     * @param adModel 广告实体
     * @return 广告来源标识布局，创建失败时为null
     */
    public LinearLayout getResourceRoot(AdModel adModel) {
        // Defaults used when the model is null or has no source: no logo and the default label
        // text.
        String logo = "";
        String resource = "广告";
        try {
            if (adModel != null) {
                // source_logo may be null; it is then treated as an empty logo and only the text
                // label is shown.
                logo = adModel.sourceLogo == null ? "" : adModel.sourceLogo;
                if (!ADStringUtil.isEmpty(adModel.adSource)) {
                    resource = adModel.adSource;
                }
            }
            ADLog.max(logTag + "source = " + resource);
            //底层
            LinearLayout dy = new LinearLayout(activity);
            dy.setOrientation(LinearLayout.HORIZONTAL);
            dy.setGravity(Gravity.CENTER_VERTICAL);
            dy.removeAllViews();
            // Translucent gray pill: alpha 100 of 255 and a 10 px corner radius, or 5 px in small
            // mode.
            int backGroundColor = Color.GRAY;
            GradientDrawable gradient = new GradientDrawable();
            gradient.setColor(backGroundColor);
            gradient.setCornerRadius(scaleBySize(10));
            gradient.setAlpha(100);
            dy.setBackground(gradient);
            //图标，可选
            //图标对象
            final ImageView imageView = new ImageView(activity);
            //图标宽高
            int iconWidth = BSUtil.dip2px(activity, scaleBySize(25));
            // The icon is capped at 25 dp wide and fixed at 12 dp high (12 dp and 6 dp in small
            // mode).
            int iconHeight = BSUtil.dip2px(activity, scaleBySize(12));
            imageView.setMaxWidth(iconWidth);
            // adjustViewBounds together with the width cap lets the logo keep its aspect ratio
            // inside the fixed height.
            imageView.setAdjustViewBounds(true);
            int textPaddingTop = 4;
            // The icon is added only for a non-empty logo URL, and the text's top padding then
            // grows from 4 to 6 px.
            if (!logo.isEmpty()) {
                textPaddingTop = 6;
                try {
                    // Glide loads asynchronously; the listener hides the icon if loading fails and
                    // shows it once the image arrives, and returning false lets Glide continue its
                    // normal handling.
                    Glide.with(activity)
                            .load(logo)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    imageView.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    imageView.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(imageView);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The 10 px gap (5 in small mode) separates the logo from the text label.
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iconHeight);
                imgParams.setMargins(0, 0, scaleBySize(10), 0);
                dy.addView(imageView, imgParams);
            }
            //获取四边的padding像素值
            int paddingLeft = scaleBySize(12);
            // Padding in pixels is 12/top/12/6 and is halved in small mode, e.g. with a logo in
            // small mode: 6, 3, 6, 3.
            int paddingTop = scaleBySize(textPaddingTop);
            int paddingRight = scaleBySize(12);
            int paddingBottom = scaleBySize(6);

            dy.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // The label shows adSource or the default text and is always placed after the optional
            // logo.
            TextView ad = createAdText(resource);
            dy.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dy;
        }catch (Throwable t){
            t.printStackTrace();
            return null;
        }
    }

    /**
     * 处理触摸事件的具体实现
     *
     * @param clickPos 点击、弹起坐标的集合
     * @param event    触摸类型
     * @param triggeredView     视图，可为空，但可能影响到点击行为
     * @param adListener       广告点击监听，可为空
     */
    public void handleTouchEvent(HashMap<String, Integer> clickPos, MotionEvent event, AdModel model, View triggeredView, BaseAdListener adListener) {
        // Adapts a BaseAdListener to the callback form, so onADClicked fires on each ACTION_UP.
        BaseCallBackListener callBackListener = new BaseCallBackListener() {
            @Override
            public void call() {
                if (adListener != null) {
                    adListener.onADClicked();
                }
            }
        };
        handleTouchEvent(clickPos, event, model, triggeredView, callBackListener);
    }

    /**
     * 处理触摸事件的具体实现
     *
     * @param clickPos      点击、弹起坐标的集合
     * @param event         触摸类型
     * @param triggeredView 视图，可为空，但可能影响到点击行为
     * @param listener      广告点击监听，可为空
     */
    public void handleTouchEvent(HashMap<String, Integer> clickPos, MotionEvent event, AdModel model, View triggeredView, BaseCallBackListener listener) {
        try {
            ADLog.max("event.getAction() == " + event.getAction());
            // Coordinates are relative to the view that received the event and are stored in the
            // caller's map.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                clickPos.put("downX", x);
                clickPos.put("downY", y);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The caller must pass the same map for the down and up events; without a stored
                // down point, unboxing throws, the catch ends the method, and no click is handled.
                int downX = clickPos.get("downX");
                int downY = clickPos.get("downY");
                int x = (int) event.getX();
                int y = (int) event.getY();
                int maxSize = 500;
                // A large move is only logged; the click still goes ahead.
                if (Math.abs(x - downX) > maxSize || Math.abs(y - downY) > maxSize) {
                    ADLog.max(logTag + "手指较大移动,maxMoveSize = " + maxSize);
                }
                clickPos.put("upX", x);
                clickPos.put("upY", y);
                // The listener fires before adDidClick, so a click is announced even when
                // adDidClick finds nothing to open.
                if (listener != null) {
                    listener.call();
                }
                adDidClick(clickPos, model, triggeredView);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 判断当前网络环境是否允许自动播放，根据传递进来的autoMode参数判断
     *
     * @param context 上下文
     * @param autoMode 0：wifi下自动   1：自动   其他：不自动
     * @return 是否允许播放
     */
    public boolean isADAutoPlay(Context context, int autoMode) {
        // Mode 0 plays only on Wi-Fi (false if the check throws), 1 always plays, and any other
        // value never plays.
        boolean isAllow = true;

        switch (autoMode) {
            case 0: //WiFi 自动
                try {
                    isAllow = BSUtil.isWIFI(context);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
                break;
            case 1: //自动
                isAllow = true;
                break;
            default: //手动
                isAllow = false;
        }
        return isAllow;
    }


    /**
     * 判断广告是否准备就绪,不符合则handleErrorCallBack
     *
     * @param creativeType 创意类型
     * @return 是否未就绪
     */
    public boolean isADNotReady(Object adDisplay, AdModel adModel, int creativeType, BaseAdErrorListener errorListener) {
        // Returns true when the ad cannot be shown and passes an error to the listener: 300 for a
        // missing activity or an exception, 211 for a type mismatch, and 204 for a missing model,
        // which is not reported to the server.
        Throwable e = null;
        String simpleName = "当前广告";
        try {
            if (adDisplay != null) {
                simpleName = adDisplay.getClass().getSimpleName();
            }
            if (activity == null) {
                ADLog.e("找不到与" + simpleName + "绑定的activity页面。");
                handleAdError(activity, ADError.parseErr(300), errorListener);
                return true;
            }

            if (adModel != null) {
                boolean matchADModel = false;
                int creativeType2 = adModel.creativeType;
                // Each requested group accepts only certain model creative types. For example,
                // group 2 with model type 21 matches and returns false (ready), while group 4 with
                // model type 5 triggers error 211 and returns true. A group outside 1–7 never
                // matches.
                switch (creativeType) {
                    case 1:
                        if (creativeType2 == 1 || creativeType2 == 2
                                || creativeType2 == 101 || creativeType2 == 103
                                || creativeType2 == 102 || creativeType2 == 104) {
                            matchADModel = true;

                        }
                        break;
                    case 2:
                        if (creativeType2 == 7 || creativeType2 == 8
                                || creativeType2 == 9 || creativeType2 == 23
                                || creativeType2 == 22 || creativeType2 == 21) {
                            matchADModel = true;

                        }
                        break;
                    case 3:
                        if (creativeType2 == 6 || creativeType2 == 5) {
                            matchADModel = true;

                        }
                        break;
                    case 4:
                        if (creativeType2 == 3) {
                            matchADModel = true;
                        }
                        break;
                    case 5:
                        if (creativeType2 == 4 || creativeType2 == 401) {
                            matchADModel = true;
                        }
                        break;
                    case 6:
                        if (creativeType2 == 10) {
                            matchADModel = true;
                        }
                        break;
                    case 7:
                        if (creativeType2 == 12 || creativeType2 == 13) {
                            matchADModel = true;
                        }
                        break;
                }
                if (!matchADModel) {
                    handleAdError(activity, ADError.parseErr(211), errorListener);

                }
                return !matchADModel;
            } else {
                ADLog.e("未获取到" + simpleName + "广告信息，跳过展示。");
                // report is false here, so a missing model is logged and passed to the listener
                // but not sent to the server.
                handleAdError(activity, ADError.parseErr(204), errorListener, false);
                return true;
            }
        } catch (Throwable ee) {
            e = ee;
        }
        // Reached only after an exception in the checks above.
        e.printStackTrace();
        handleAdError(activity, ADError.parseErr(300), errorListener);
        return true;
    }

    /**
     * @param adModel       广告实体
     * @param adDisplay     广告展示控件
     * @param adListener    广告展示、点击监听
     */
    public void onAdShow(BaseAd adDisplay, AdModel adModel, BaseAdListener adListener) {
        // A destroyed display gets neither an impression report nor an exposure callback.
        if (adDisplay.isADDestroyed) {
            ADLog.e("广告素材加载完成，但广告是已销毁状态");
            return;
        }
        // Adapts a BaseAdListener so that onADExposure fires through the callback form.
        BaseCallBackListener callBackListener = new BaseCallBackListener() {
            @Override
            public void call() {
                if (adListener != null) {
                    adListener.onADExposure();
                }
            }
        };
        onAdShow(adDisplay, adModel, callBackListener);
    }

    /**
     * @param adModel       广告实体
     * @param adDisplay     广告展示控件
     * @param callBackListener    广告展示、点击监听
     */
    public void onAdShow(BaseAd adDisplay, AdModel adModel, BaseCallBackListener callBackListener) {
        try {
            // The display's response timestamp fills __RESPONSE_TIME__; a null display gives 0.
            long startRequestTimeStamp = adDisplay == null ? 0 : adDisplay.responseTimeStamp;
            onAdShow(startRequestTimeStamp, adModel, callBackListener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 处理展示后的事件，这里是展示上报实现
     *
     * @param startRequestTimeStamp  广告返回的时间戳
     * @param adModel                广告实体
     * @param callBackListener       回调监听
     */
    public void onAdShow(long startRequestTimeStamp, AdModel adModel, BaseCallBackListener callBackListener) {
        try {
            if (adModel != null) {
                ArrayList<String> impTk = adModel.impTk;
                // The ready and show times are taken a moment apart here, so both macros hold
                // nearly the same current time.
                if (impTk != null && !impressionReported) {
                    long onPrepareTs = System.currentTimeMillis();
                    // Storing the result back has no visible effect, since replaceTimePlaceholders
                    // returns the same list it changed.
                    adModel.impTk = replaceTimePlaceholders(impTk, startRequestTimeStamp, onPrepareTs);
                    reportImpressions(adModel);
                    impressionReported = true;
                }
            }
            // The callback runs on every call, even after the impression has already been
            // reported.
            callBackListener.call();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 上报点击跳过
     *
     * @param adModel 广告实体
     */
    public void reportAdSkip(AdModel adModel) {
        // No once-only flag: each call sends the skip trackers again.
        try {
            ADLog.high(logTag + "点击跳过上报");
            NetworkRequestUtil.reportToUrls(adModel.skiptk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 倒计时结束上报，仅上报一次
     * @param adModel 广告实体
     */
    public void reportAdTend(AdModel adModel) {
        try {
            // Reports only on the first call for this controller; later calls do nothing.
            if (!tendReported) {
                ADLog.high(logTag + "发起倒计时结束上报");
                NetworkRequestUtil.reportToUrls(adModel.tendTk, activity.getApplicationContext());
                tendReported = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 视频广告播放完成上报
     *
     * @param adModel 广告实体
     */
    public void reportVideoEnd(AdModel adModel) {
        // Like the other video progress reports below, this keeps no flag, so each call sends its
        // trackers again and the caller must call it once per milestone.
        try {
            ADLog.high(logTag + "视频播放完成上报");
            NetworkRequestUtil.reportToUrls(adModel.endtk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 视频广告播放1/4上报
     * @param adModel 广告实体
     */
    public void reportVideoFirst(AdModel adModel) {
        try {
            ADLog.high(logTag + "视频播放1/4上报");
            NetworkRequestUtil.reportToUrls(adModel.firstTk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 视频广告播放一半上报
     * @param adModel 广告实体
     */
    public void reportVideoMid(AdModel adModel) {
        try {
            ADLog.high(logTag + "视频播放一半上报");
            NetworkRequestUtil.reportToUrls(adModel.midtk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 视频广告开始播放上报
     * @param adModel 广告实体
     */
    public void reportVideoStart(AdModel adModel) {
        try {
            ADLog.high(logTag + "视频播放开始上报");
            NetworkRequestUtil.reportToUrls(adModel.startTk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 视频广告播放3/4上报
     * @param adModel 广告实体
     */
    public void reportVideoThird(AdModel adModel) {
        try {
            ADLog.high(logTag + "视频播放3/4上报");
            NetworkRequestUtil.reportToUrls(adModel.thirdtk, activity.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
