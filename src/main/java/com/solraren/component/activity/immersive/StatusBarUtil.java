/*
 * Holds a single mutable static status bar color, which starts at -1.
 */
package com.solraren.component.activity.immersive;

public class StatusBarUtil {

    public static int statusBarColor = -1;
}
