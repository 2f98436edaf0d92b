/*
 * Per-slot shake settings, with a ratio defaulting to 12, a time of 5, a gap of 1000, a priority
 * of 999 and a container view, plus isShaking and addedTime as runtime state.
 */
package com.melsaro.sdk.core.model;

import android.view.ViewGroup;

public class ShakeDetailInfModel {
    public String adspotId = "";
    public double shakeRatio = 12;
    public int    shakeTime=5;
    public int    priorityLevel=999;
    public String extra = "";
    public boolean canShakeOnlyOnce = true;
    public ViewGroup container;
    public boolean isShaking = false;
    public long shakeGap = 1000;
    public long addedTime;

    /**
     * Omits shakeTime, container, isShaking and shakeGap, and appends extra directly after
     * priorityLevel.
     */
    @Override
    public String toString() {
        return "ShakeDetailInfModel{" +
                "adspotId='" + adspotId + "'" +
                ", shakeRatio=" + shakeRatio +
                ", priorityLevel=" + priorityLevel + "" +
                extra + "'" +
                ", addedTime=" + addedTime +
                ", canShakeOnlyOnce=" + canShakeOnlyOnce +
                '}';
    }
}
