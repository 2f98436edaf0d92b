// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: the one
// animator a banner view runs at a time; stop() cancels it.
package com.melsaro.sdk.util;

import android.animation.Animator;

public class AnimationUtil {
    public static final AnimationUtil INSTANCE = new AnimationUtil();

    private Animator running;

    public void stop() {
        if (running != null && running.isRunning()) {
            running.cancel();
        }
        running = null;
    }
}
