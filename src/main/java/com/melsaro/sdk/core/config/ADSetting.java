/*
 * Holds the SDK's ad settings and some cached runtime values in one shared instance, which is
 * created lazily by getInstance and then kept for the life of the process. Most options are public
 * fields that callers read and write directly. Others, such as the proxies, IP, saved package list
 * and user agent, go through plain getters and setters that start as null. The only setter with a
 * condition is setCanLanding: it does nothing unless AdConfigManager already reports debug mode,
 * so debug must be switched on before it is called.
 */
package com.melsaro.sdk.core.config;

import androidx.annotation.ColorInt;

import com.melsaro.sdk.core.model.DownloadAdModel;
import com.melsaro.sdk.core.splash.SplashShakeClickType;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;

import java.util.HashMap;

/**
 * 广告配置
 */
public class ADSetting {
    /**
     * Deprecated ARGB colour that starts as opaque white. Nothing in this class reads it.
     */
    @Deprecated
    @ColorInt
    public int PRActionBgColor = 0xFFFFFFFF;
    // 闪屏广告背景颜色
    @ColorInt
    private int splashBgColor = 0;
    // 闪屏是否强制显示logo
    private boolean splashForceShowLogo = false;
    // logo显示样式
    public SplashHolderMode splashHolderMode = SplashHolderMode.DEFAULT;
    /**
     * Starts at -1, as do splashCountDownDuration and the two shake-area sizes. This class never
     * checks these values, so readers elsewhere must handle -1.
     */
    public int forceSplashLogoHeight = -1;
    @Deprecated
    @ColorInt
    public int PRActionTextColor = 0xFFFFFFFF;
    // sdk debug模式
    private boolean dev = false;
    /**
     * The playback proxy and the pre-cache proxy are separate instances, each set from outside.
     * Either getter returns null until its setter has run.
     */
    private HttpProxyCacheServer proxy;
    private HttpProxyCacheServer preCacheProxy;
    private DownloadAdModel downloadAdModel;
    // 自定义参数
    public HashMap<String, String> customData = null;
    /**
     * Null until some caller assigns it.
     */
    public String agCountryCode;

    // debug用，是否能跳转，设置此参数需要先设置isDebug为true
    private boolean canLanding = true;
    // debug用，log的前缀
    public String debugTag = "Mercury";

    /**
     * Both pre-cache flags start true. The wait below is kept as a plain int, and its unit is
     * decided by whoever reads it.
     */
    public boolean isRichNeedPreCache = true;
    public boolean isRichForceNeedPreCache = true;
    // 等待预缓存的时间
    public int richWaitPreCacheTime = 2500;
    public boolean isMock = false;
    // 闪屏广告曝光是否需要倒计时
    public boolean isSplashRichNeedCountDown = true;
    // 富媒体视频广告仅在wifi状态播放
    public boolean isRichNeedWifi = false;
    // 闪屏倒计时时长
    public int splashCountDownDuration = -1;
    /**
     * These keep only the most recent values. Each setter overwrites the last one, and both are
     * null before the first call.
     */
    private String lastReqid;
    private String lastAdspotId;
    public boolean permissionCheck = true;
    public boolean isADTrack = true;
    // 代表oaid的结果已经返回，无论成功或者失败，在使用oaid之前判断用
    private boolean oaidReady = false;
    // 是否强制使用sdk本身的oaid
    public boolean useOAIDFromSource = true;
    // 是否正在获取oaid
    public boolean oaidLoading = false;
    private String ip;
    // 保存的应用包名列表
    private String savedPackageList;
    // 保存的userAgent
    private String savedUserAgent;
    public MercuryLogLevel logLevel = MercuryLogLevel.DEFAULT;
    public MercuryPrivacyController privacyController;

    // 视频超时设置，-1为未设置
    private int videoTimeOut = -1;

    // 是否允许JNI
    public boolean canCallJNI = true;

    // 是否允许全部走https
    public boolean useHttps = false;

    public boolean userMD5 = false;

    /**
     * These device and app descriptors start as empty strings, not null, so a read before
     * assignment returns "" and not null.
     */
    public String osv = "";
    public String appVer = "";
    public String bundle = "";
    public String UA = "";
    public String boot_mark = "";
    public String update_mark = "";
    public String AgVersion = "";
    public String hmsVersion = "";
    public String appStoreVersion = "";

    /**
     * Set once, on the first getInstance call, and never cleared or replaced afterwards.
     */
    private static ADSetting instance;

    /**
     * The lock makes concurrent first calls build a single instance. Field reads and writes after
     * that take no lock.
     */
    public static synchronized ADSetting getInstance() {
        if (instance == null) {
            instance = new ADSetting();
        }
        return instance;
    }

    /**
     * 主被动唤起确认弹窗显示中
     */
    public boolean isSplashSelectDialogShowing = false;

    // 摇一摇点击自定义区域
    public SplashShakeClickType splashShakeClickType = SplashShakeClickType.SHAKE_AREA;
    public int splashShakeAreaWidth = -1;
    public int splashShakeAreaHeight = -1;

    // SDK初始化的时候 避免多次请求
    @Deprecated
    private boolean optimizationPermissionRequest = false;

    public boolean isDev() {
        return dev;
    }

    public void setDev(boolean dev) {
        this.dev = dev;
    }

    public DownloadAdModel getDownloadAdModel() {
        return downloadAdModel;
    }

    public void setDownloadAdModel(DownloadAdModel downloadAdModel) {
        this.downloadAdModel = downloadAdModel;
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }

    public HttpProxyCacheServer getPreCacheProxy() {
        return preCacheProxy;
    }

    public void setProxy(HttpProxyCacheServer proxy) {
        this.proxy = proxy;
    }

    public void setPreCacheProxy(HttpProxyCacheServer preCacheProxy) {
        this.preCacheProxy = preCacheProxy;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSavedPackageList() {
        return savedPackageList;
    }

    public void setSavedPackageList(String savedPackageList) {
        this.savedPackageList = savedPackageList;
    }

    public String getSavedUserAgent() {
        return savedUserAgent;
    }

    public void setSavedUserAgent(String savedUserAgent) {
        this.savedUserAgent = savedUserAgent;
    }

    public String getLastAdspotId() {
        return lastAdspotId;
    }

    public void setLastAdspotId(String lastAdspotId) {
        this.lastAdspotId = lastAdspotId;
    }

    public String getLastReqid() {
        return lastReqid;
    }

    public void setLastReqid(String lastReqid) {
        this.lastReqid = lastReqid;
    }


    public boolean isOAIDReady() {
        return oaidReady;
    }

    public void setOAIDReady(boolean oaidReady) {
        this.oaidReady = oaidReady;
    }

    @Deprecated
    public boolean isOptimizationPermissionRequest() {
        return optimizationPermissionRequest;
    }

    @Deprecated
    public void setOptimizationPermissionRequest(boolean optimizationPermissionRequest) {
        this.optimizationPermissionRequest = optimizationPermissionRequest;
    }

    /**
     * 设置是否能跳转，仅在debug模式下生效
     */
    public void setCanLanding(boolean canLanding) {
        // When debug mode is off the call is silently ignored, and canLanding keeps its current
        // value (true by default).
        if (AdConfigManager.getInstance().getIsDebug()) {
            this.canLanding = canLanding;
        }
    }

    public boolean isCanLanding() {
        return canLanding;
    }

    /**
     * The default 0 is a fully transparent ARGB colour.
     */
    public void setSplashBgColor(int splashBgColor) {
        this.splashBgColor = splashBgColor;
    }

    public int getSplashBgColor() {
        return splashBgColor;
    }

    public boolean getSplashForceShowLogo() {
        return splashForceShowLogo;
    }

    public void setSplashForceShowLogo(boolean splashForceShowLogo) {
        this.splashForceShowLogo = splashForceShowLogo;
    }

    /**
     * 获取视频超时设置
     */
    public int getVideoTimeOut() {
        // Returns -1 until setVideoTimeOut is called. The value is stored exactly as given, with
        // no range check.
        return videoTimeOut;
    }

    /**
     * 设置视频超时
     */
    public void setVideoTimeOut(int videoTimeOut) {
        this.videoTimeOut = videoTimeOut;
    }
}
