/*
 * Holds where an ad click should open and how, as a path plus an integer mode; targetPath starts
 * as an empty string rather than null.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.Keep;

@Keep
public class ADClickJumpInf {
    /** 打开地址 */
    public String targetPath="";
    /** 打开地址的方式 */
    public int targetType;

    public ADClickJumpInf() {
    }

    @Override
    public String toString() {
        return "ADClickJumpInf{targetPath='" + targetPath + "', targetType=" + targetType + '}';
    }

    /**
     * The argument order is type first, then path, which is the reverse of the field order.
     */
    public ADClickJumpInf(int targetType, String targetPath) {
        this.targetType=targetType;
        this.targetPath = targetPath;
    }
}
