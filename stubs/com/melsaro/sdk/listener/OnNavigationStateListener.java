// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: told whether the navigation bar is hidden and its height.
package com.melsaro.sdk.listener;

public interface OnNavigationStateListener {
    void onNavigationState(boolean noBar, int height);
}
