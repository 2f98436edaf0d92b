/*
 * Gives typed access to activity_gif's views. Both inflate overloads lead into bind, which finds
 * children by id in order and drops to one error path naming the first id it cannot find. The
 * bottom include is wrapped as soon as its root is found, before the remaining ids are checked.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraren.component.widget.TitleBar;
import com.obvaro.imgcompress.R;

/**
 * View binding of activity_gif; layoutBottom is the included layout_bottom_gif.
 */
public final class ActivityGifBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final LayoutBottomGifBinding layoutBottom;

    @NonNull
    public final RecyclerView rvImages;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvImageInfo;

    /**
     * Public, so callers can build a binding from views they found themselves, skipping bind's
     * checks.
     */
    public ActivityGifBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
                              @NonNull LayoutBottomGifBinding layoutBottom, @NonNull RecyclerView rvImages,
                              @NonNull TitleBar titleBar, @NonNull TextView tvImageInfo) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.layoutBottom = layoutBottom;
        this.rvImages = rvImages;
        this.titleBar = titleBar;
        this.tvImageInfo = tvImageInfo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent passed with attachToRoot false still lets the parent produce the root's
        // LayoutParams. The attaching is left to addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGifBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.flAd;
            FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            View layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }
            // Bound immediately, so any failure inside LayoutBottomGifBinding.bind surfaces before
            // rvImages, titleBar and tvImageInfo are checked.
            LayoutBottomGifBinding layoutBottomBinding = LayoutBottomGifBinding.bind(layoutBottom);

            id = R.id.rvImages;
            RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvImageInfo;
            TextView tvImageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvImageInfo == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of activity_gif.
            return new ActivityGifBinding((LinearLayout) rootView, flAd, layoutBottomBinding, rvImages,
                    titleBar, tvImageInfo);
        }
        // id still holds the value set just before the failed lookup, for example R.id.rvImages
        // when the list is absent. getResourceName turns it into that id's package-qualified name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
