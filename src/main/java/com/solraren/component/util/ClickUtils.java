/*
 * Debounces clicks using one static timestamp that every caller of isFastClick shares.
 */
package com.solraren.component.util;

/**
 * 本地快速点击拦截
 */
public class ClickUtils {
    /**
     * 上一次点击事件的时间
     */
    public static long lastClickTime = 0L;

    /**
     * 短时间内快速点击的判定时间范围(ms)
     */
    private static final long SHORT_TIME_GAP_DURATION = 800L;

    /**
     * 是否快速点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long elapseTime = currentTime - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged: after a click accepted at 1000 ms, one at
        // 1500 is fast and one at 1900 is accepted; a zero or negative gap counts as not fast.
        if (0L < elapseTime && elapseTime < SHORT_TIME_GAP_DURATION) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
