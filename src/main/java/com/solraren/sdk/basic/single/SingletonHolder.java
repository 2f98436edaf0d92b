/*
 * A one-constant enum, so one SdkConfig and one SdkHelper are created when the enum initialises
 * and shared by all callers.
 */
package com.solraren.sdk.basic.single;

/**
 * 这里使用单例模式。
 */
public enum SingletonHolder {
    /**
     * 单例枚举
     */
    singletonFactory;

    private final SdkConfig config = new SdkConfig();
    private final SdkHelper helper = new SdkHelper();

    public SdkHelper getHelper() {
        return this.helper;
    }

    public SdkConfig getConfig() {
        return this.config;
    }
}
