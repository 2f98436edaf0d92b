package com.melsaro.sdk.core.widget;

import android.view.MotionEvent;

/**
 * 描述  view的生命监听、窗口生命监听
 */
public interface ViewStatusListener {

    /**
     * view-attach状态
     */
    void onAttachToWindow();

    /**
     * view 动作的dispatch返回
     */
    void onDispatchTouchEvent(MotionEvent event);

    /**
     * view焦点监听
     */
    void onWindowFocusChanged(boolean hasFocus);

    /**
     * view可见状态
     */
    void onWindowVisibilityChanged(int visibility);

    /**
     * view的detach状态
     */
    void onDetachFromWindow();
}
