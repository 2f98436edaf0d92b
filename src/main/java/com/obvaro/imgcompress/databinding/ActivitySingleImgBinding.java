/*
 * View binding for a layout whose ConstraintLayout root holds one zoomable image view. inflate
 * builds the layout from R.layout.activity_single_img and delegates to bind. bind looks up the
 * image view by id and throws a NullPointerException naming the missing id when the view is
 * absent.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

import com.obvaro.imgcompress.tool.SwZoomDragImageView;

public final class ActivitySingleImgBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SwZoomDragImageView imageView;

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

    @NonNull
    public static ActivitySingleImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view below by hand; parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_single_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingleImgBinding bind(@NonNull View rootView) {
        int id = R.id.single_img;
        SwZoomDragImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivitySingleImgBinding((ConstraintLayout) rootView, imageView);
    }
}
