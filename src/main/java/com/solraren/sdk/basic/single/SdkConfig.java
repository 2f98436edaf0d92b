/*
 * Holds the SDK's mutable settings as public fields: collection starts on, logging, MSA OAID
 * lookup, sandbox, forced update, debug and dev modes start off, strings start empty, and context
 * and privacy controller start null.
 */
package com.solraren.sdk.basic.single;

import android.content.Context;

import com.solraren.sdk.basic.device.BYPrivacyController;

/**
 * sdk设置参数
 */
public class SdkConfig {
    /**
     * 上下文
     */
    public Context context = null;
    /**
     * 日志打印
     */
    public boolean enableLog = false;
    /**
     * OAID
     */
    public boolean useMsa = false;
    /**
     * 渠道
     */
    public String channel = "";

    /**
     * 是否进行采集
     */
    public boolean allowCollect = true;
    /**
     * 沙箱模式
     */
    public boolean sandboxMode = false;
    /**
     * 强制更新策略
     */
    public boolean forceUpdate = false;
    /**
     * 隐私策略
     */
    public BYPrivacyController privacyController = null;
    /**
     * 额外数据
     */
    public String deviceExtra = "";
    /**
     * 日志tag后缀、上报地址、调试/开发模式
     */
    public String tagSuffix = "";
    /**
     * Starts empty; callers share one instance through SingletonHolder.
     */
    public String reportUrl = "";
    public boolean debugMode = false;
    public boolean devMode = false;
}
