/*
 * Callbacks a video player reports through as media initializes, loads, plays, pauses, completes
 * or fails.
 */
package com.melsaro.sdk.core.widget;

import com.melsaro.sdk.util.ADError;

public interface BaseVideoListener {
    void loaded();
    void loading();
    void complete();
    void error(ADError error);
    void start();
    void init();
    void pause();
    void ready( long mediaDuration);
}
