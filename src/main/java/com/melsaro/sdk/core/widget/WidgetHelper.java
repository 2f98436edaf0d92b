/*
 * Holds an empty static init method that does nothing when called.
 */
package com.melsaro.sdk.core.widget;

public class WidgetHelper {

    public static void init(){
    }
}
