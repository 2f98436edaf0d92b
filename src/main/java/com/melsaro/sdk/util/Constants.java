/*
 * Holds constants shared across the SDK: server endpoints built by string concatenation, ad-type
 * and creative-type codes, ad action codes, default timings, cache durations, text styling
 * defaults, download settings and preference keys. Nearly all are literal strings or primitives
 * that other classes read directly. SDK_VERSION is the exception: it is computed when the class
 * initializes, by calling MercuryAD.getVersion().
 */
package com.melsaro.sdk.util;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.config.MercuryAD;

public class Constants {

    public static final String SDK_REQUEST_BASE_URL = "http://api.adserver.example/";
    public static final String SDK_REQUEST_BASE_URL_HTTPS = "https://ad.adserver.example/";

    /**
     * Each endpoint comes as an HTTP and an HTTPS pair, built by appending the same path to the
     * matching base URL, so changing a base URL moves all of its paths together.
     */
    public static final String SDK_REQUEST_PRE_CACHE_URL = SDK_REQUEST_BASE_URL + "cache";
    public static final String SDK_REQUEST_PRE_CACHE_URL_HTTPS = SDK_REQUEST_BASE_URL_HTTPS + "cache";

    public static final String SDK_REQUEST_URL = SDK_REQUEST_BASE_URL + "raddus";
    public static final String SDK_REQUEST_URL_HTTPS = SDK_REQUEST_BASE_URL_HTTPS + "raddus";

    public static final String SDK_REQUEST_MOCK_URL = "https://mock.yonyoucloud.com/mock/2650/api/v3/raddus";
    public static final String SDK_ERR_REPORT_URL = SDK_REQUEST_BASE_URL + "sdkevent";
    public static final String SDK_ERR_REPORT_URL_HTTPS = SDK_REQUEST_BASE_URL_HTTPS + "sdkevent";


    /**
     * Fully qualified names of classes inside the SDK package, kept as plain strings rather than
     * class references.
     */
    public static final String SDK_ERROR_NAME_REMOVED1 = "com.melsaro.sdk.core.config.AdConfig";
    public static final String SDK_ERROR_NAME_REMOVED2 = "com.melsaro.sdk.thirdParty.error.ANRError";
    public static final String SDK_ERROR_NAME_REMOVED3 = "com.melsaro.sdk.thirdParty.error.ANRWatchDog";
    public static final String SDK_ERROR_NAME_REMOVED4 = "com.melsaro.sdk.thirdParty.error.MyCrashHandler";
    /**
     * SP_OAID and ACACHE_KEY_OAID hold the same key string, so changing one without the other
     * makes the two keys differ.
     */
    public static final String SP_OAID = "meryOaid";

    /**
     * sdk packageName
     */
    public static final String SDK_PACKAGE_NAME = "com.melsaro.sdk";

    /**
     * VERSION is a literal. SDK_VERSION comes from a method call, so it is not a compile-time
     * constant, and initializing Constants also loads MercuryAD.
     */
    public static final String VERSION = "3.1.0";
    public static final String SDK_VERSION = MercuryAD.getVersion();


    /**
     * Ad type codes run from 1 to 7 without gaps, and a value outside that range matches none of
     * them.
     */
    public static final int ADTYPE_SPLASH = 1;
    public static final int ADTYPE_FEED = 2;
    public static final int ADTYPE_VIDEO_PREROLL = 3;
    public static final int ADTYPE_BANNER = 4;
    public static final int ADTYPE_INTERSTITIAL = 5;
    public static final int ADTYPE_REWARD_VIDEO = 6;
    public static final int ADTYPE_LETTER_CHAIN = 7;

    //链接(调起落地页)
    public static final int AD_ACTION_LINK = 1;
    //下载
    public static final int AD_ACTION_DOWNLOAD = 2;
    //纯曝光
    public static final int AD_ACTION_ONLY_EXPOSURE = 3;

    /**
     * Action code 4 follows the link, download and exposure-only codes 1 to 3.
     */
    public static final int AD_ACTION_MINI = 4;

    //default waiting time
    public static final int AD_JUMP_WAITING_TIME = 3000;
    public static final int AD_LOADING_WAITING_TIME = 6;


    public static final int DEFAULT_AD_CLICK_POINT = -999;

    //default cache time
    public static final int CACHE_TIME_EVER = -1;
    /**
     * Cache durations are in seconds: HOUR is 3600, WEEK is 7*24*3600 = 604800 and MONTH is 30
     * days = 2592000. CACHE_TIME_EVER uses -1 in place of a duration.
     */
    public static final int CACHE_TIME_HOUR = 3600;
    public static final int CACHE_TIME_WEEK = 7 * 24 * 3600;
    public static final int CACHE_TIME_MONTH = 3600 * 24 * 30;

    /**
     * Creative codes are not contiguous: 1 to 13 cover base formats, 21 to 23 feed variants with
     * an icon, 101 to 104 rich splash and 401 interstitial video, so checks must match exact
     * values rather than ranges.
     */
    public static final int CREATIVE_TYPE_SPLASH_IMAGE = 1;
    public static final int CREATIVE_TYPE_SPLASH_VIDEO = 2;
    public static final int CREATIVE_TYPE_BANNER = 3;
    public static final int CREATIVE_TYPE_INTERSTITIAL_IMAGE = 4;
    public static final int CREATIVE_TYPE_INTERSTITIAL_VIDEO = 401;
    public static final int CREATIVE_TYPE_VIDEO_PREROLL_VIDEO = 5;
    public static final int CREATIVE_TYPE_VIDEO_PREROLL_IMAGE = 6;
    public static final int CREATIVE_TYPE_FEED_LARGE_1IMAGE = 7;
    public static final int CREATIVE_TYPE_FEED_GROUP_3IMAGE = 8;
    public static final int CREATIVE_TYPE_FEED_VIDEO = 9;
    public static final int CREATIVE_TYPE_REWARD_VIDEO = 10;
    public static final int CREATIVE_TYPE_BANNER_VIDEO = 11;
    public static final int CREATIVE_TYPE_LETTER_CHAIN_1 = 12;
    public static final int CREATIVE_TYPE_LETTER_CHAIN_2 = 13;
    public static final int CREATIVE_TYPE_FEED_1IMAGE_1ICON = 21;
    public static final int CREATIVE_TYPE_FEED_3IMAGE_1ICON = 22;
    public static final int CREATIVE_TYPE_FEED_1VIDEO_1ICON = 23;

    public static final int CREATIVE_TYPE_SPLASH_RICH_GALLERY = 101;
    public static final int CREATIVE_TYPE_SPLASH_RICH_SLIDING = 102;
    public static final int CREATIVE_TYPE_SPLASH_RICH_CUBE = 103;
    public static final int CREATIVE_TYPE_SPLASH_RICH_SWIPE = 104;


    public static final int DEFAULT_REWARD_PRE_CLOSE_TIME = 5;

    /**
     * Default text style: the title is 14sp on one line and the description 12sp on up to two
     * lines. Color and background are resource ids, and the background is Android's transparent
     * color.
     */
    public static final int RESOURCE_DEFAULT_TITLE_SP_SIZE = 14;
    public static final int RESOURCE_DEFAULT_TITLE_MAX_LINE = 1;
    public static final int RESOURCE_DEFAULT_DESC_MAX_LINE = 2;
    public static final int RESOURCE_DEFAULT_DESC_SP_SIZE = 12;
    public static final int RESOURCE_DEFAULT_TEXT_COLOR = R.color.mery_dark_gray;
    public static final int RESOURCE_DEFAULT_LETTER_BCG = android.R.color.transparent;

    /**
     * These two delays are 10*1000 = 10000 and 8*1000 = 8000.
     */
    public static final int ADSPOT_PRE_CACHE_DELAY_TIME = 10 * 1000;
    public static final int AD_DEFAULT_PRE_CACHE_DELAY_TIME = 8 * 1000;


    public static final int DEV_MOCK_DELAY_TIME = 0;
    public static final int DEV_MOCK_JUMP_DELAY_TIME = 500;


    public static final String DOWNLOAD_AD_MODEL = "download_ad_model";
    public static final String DOWNLOAD_APP_DIR = "MercuryDownload";

    /**
     * Android replaces an app's notification when another is posted with the same id, so reusing 2
     * elsewhere in the app would overwrite this one.
     */
    public static final int DOWNLOAD_NOTIFICATION_ID = 2;

    //default splash full ratio
    public static final double DEFAULT_SPLASH_FULL_RATIO = 1d;

    //default shake acc
    public static final double DEFAULT_SHAKE_RATIO = 12d;


    public static final String OAID_NO_CLASS = "NoClass";

    public static final String ACACHE_KEY_OAID = "meryOaid";
}
