/*
 * Central constants for the SDK: request URLs built from a shared scheme, host and path, cache
 * keys, cache lifetimes in seconds (three days is 259200, a "year" of 12 thirty-day months is
 * 31104000, and -1 means permanent), event codes, and default sentinel values for saved numbers.
 */
package com.solraren.sdk.basic.core;

import androidx.annotation.Keep;

@Keep
public class BYConstants {

    /**
     * These scheme prefixes are joined with SDK_REPORT_HOST and a path to form each request URL
     * below.
     */
    public final static String HTTP_HEAD = "http://";

    public final static String HTTPS_HEAD = "https://";

    //LOG日志TAG（默认）
    public final static String DEBUG_TAG = "BYSDK";

    /**
     * 当前Sdk Tag - Advance
     */
    public final static int BY_SDK_TAG_ADVANCE = 0;


    /**
     * 当前Sdk Tag - Mercury
     */
    public final static int BY_SDK_TAG_MERCURY = 1;


    /**
     * 当前Sdk Tag - 当前SDK
     */
    public final static int BY_SDK_TAG_BASIC = 2;

    //上报事件域名
    public final static String SDK_REPORT_HOST = "report.example/";


    //上报事件URL
    public final static String SDK_REPORT_EVENT = "sdkevent";

    //上报事件URL
    public final static String SDK_EVENT_URL = HTTP_HEAD + SDK_REPORT_HOST + SDK_REPORT_EVENT;

    /**
     * Same host and path as SDK_EVENT_URL and only the scheme differs; EventReporter picks between
     * them by the useHttps setting.
     */
    public final static String SDK_EVENT_URL_HTTPS = HTTPS_HEAD + SDK_REPORT_HOST + SDK_REPORT_EVENT;

    //包名列表请求路径
    public final static String SDK_BUNDLE = "bundle_id";

    //包名列表请求URL
    public final static String SDK_REQUEST_PKG_LIST = HTTP_HEAD + SDK_REPORT_HOST + SDK_BUNDLE;

    /**
     * getPkgReqUrl chooses this over the HTTP form when useHttps is set and then appends a version
     * query.
     */
    public final static String SDK_REQUEST_PKG_LIST_HTTPS = HTTPS_HEAD + SDK_REPORT_HOST + SDK_BUNDLE;

    //默认占位符
    public final static String CACHE_EMPTY_VALUE = "empty";

    //Mercury 当前包版本
    public final static String CACHE_KEY_PKG_VERSION = "meryPkgVersion";

    //Mercury 当前包detail
    public final static String CACHE_KEY_PKG_DETAIL = "meryPkgDetail";

    //Mercury 包是否需要更新
    public final static String CACHE_KEY_PKG_NEED_UPDATE = "meryPkgNeedUpdate";

    //Mercury 白名单
    public final static String CACHE_KEY_SLIST = "merySupList";


    //UA 缓存
    public final static String CACHE_KEY_UA = "meryUa";

    //OAID 缓存
    public final static String CACHE_KEY_OAID = "meryOaid";

    //GAID 缓存
    public final static String CACHE_KEY_GAID = "meryGaid";

    /**
     * EventReporter.sendInitEvent uses this as both the eventid and the ext "code" of the
     * activation event.
     */
    public final static String BY_SDK_EVENT_CODE_DAU = "1";

    public final static String BY_SDK_EVENT_CODE_MERCURY_AD_EVENT = "600";

    public final static String BY_SDK_EVENT_CODE_ADVANCE_EVENT = "1000";

    //3天
    public final static int CACHE_TIME_SHORT = 3 * 24 * 60 * 60;

    //1minute
    public final static int CACHE_TIME_MINUTE = 60;

    //1hour
    public final static int CACHE_TIME_HOUR = 60 * 60;

    //1month
    public final static int CACHE_TIME_MONTH = 30 * 24 * 60 * 60;

    //1year
    public final static int CACHE_TIME_YEAR = 12 * 30 * 24 * 60 * 60;

    //一周
    public final static int CACHE_TIME_WEEK = 7 * 24 * 60 * 60;

    //永久
    public final static int CACHE_TIME_EVER = -1;


    public final static int LOCATION_MIN_TIME = 5 * 60;

    //OAID支持情况
    public final static int OAID_SUPPORT_TYPE_DEFAULT = 0;

    public final static int OAID_SUPPORT_TYPE_SUPPORT = 1;

    public final static int OAID_SUPPORT_TYPE_APP_SET = 2;

    public final static int OAID_SUPPORT_TYPE_ERR1 = -1;

    public final static int OAID_SUPPORT_TYPE_ERR2 = -2;

    //OAID来源
    public final static int OAID_SOURCE_TYPE_DEFAULT = -1;

    public final static int OAID_SOURCE_TYPE_MSA_025 = 11;

    public final static int OAID_SOURCE_TYPE_APP_SET = 10;

    //默认保存值
    public final static int INT_DEFAULT_SAVED_VALUE = -999;

    /**
     * Float counterpart of INT_DEFAULT_SAVED_VALUE with the same -999 sentinel, while the double
     * default below uses -1 instead.
     */
    public final static float FLOAT_DEFAULT_SAVED_VALUE = -999;

    public final static double DOUBLE_DEFAULT_SAVED_VALUE = -1;

    public final static double DOUBLE_DEFAULT_LOCATION = 0;

}
