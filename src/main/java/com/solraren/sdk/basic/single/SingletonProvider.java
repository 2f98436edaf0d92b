/*
 * Static shortcuts returning the single SdkHelper and SdkConfig held by the enum constant.
 */
package com.solraren.sdk.basic.single;

public class SingletonProvider {
    public static SdkHelper getHelper() {
        return SingletonHolder.singletonFactory.getHelper();
    }

    public static SdkConfig getConfig() {
        return SingletonHolder.singletonFactory.getConfig();
    }
}
