package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    /**
     * The container is a FrameLayout, so callers can add child views to it at runtime.
     */
    public ActivityWelcomeBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull FrameLayout container) {
        this.rootLayout = rootLayout;
        this.container = container;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
