/*
 * Animation settings that parseAdResponse fills from the animation object: a direction, a duration
 * defaulting to 5 and a list of image urls that starts empty.
 */
package com.melsaro.sdk.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 红包动画配置 */
public class RedPacketInfo implements Serializable {
    /** 方向 */
    public int direction = 0;
    /** 动画时长 */
    public double duration = 5;
    /** 动画图片url */
    public ArrayList<String> images = new ArrayList<>();

    @Override
    public String toString() {
        return "RedPacketInf{" +
                "direction=" + direction +
                ", duration=" + duration +
                ", images=" + images +
                '}';
    }
}
