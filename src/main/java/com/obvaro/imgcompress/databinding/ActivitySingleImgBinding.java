package com.obvaro.imgcompress.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvaro.imgcompress.tool.SwZoomDragImageView;

public final class ActivitySingleImgBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SwZoomDragImageView imageView;

    /**
     * Both views are stored as given; getRoot returns rootLayout.
     */
    public ActivitySingleImgBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull SwZoomDragImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
