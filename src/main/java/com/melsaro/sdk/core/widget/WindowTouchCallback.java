/*
 * Callback interface for a window's dismissal, touches, focus changes, index changes and pause.
 */
package com.melsaro.sdk.core.widget;

import android.view.MotionEvent;

/**
 * 设置窗口的callback
 */

public interface WindowTouchCallback {
	void onDismiss();
	void onTouch(MotionEvent event);
	void onWindowFocusChanged(boolean hasFocus);
	void onIndexChanged(int NewIndex);
	void onPause();
}
