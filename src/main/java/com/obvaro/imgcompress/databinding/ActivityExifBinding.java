/*
 * Pairs the activity_exif view tree with typed fields. inflate builds the tree without a parent
 * and hands it to bind. bind looks up each child by id in a fixed order and wraps the included
 * permission layout in its own binding. It either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraren.component.widget.TitleBar;
import com.obvaro.imgcompress.R;

/**
 * View binding of activity_exif: title bar, preview, the GPS and EXIF lists, ad slot and the
 * included permission tip.
 */
public final class ActivityExifBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final LayoutRequessionPicBinding layoutPermission;

    @NonNull
    public final RecyclerView rvBasic;

    @NonNull
    public final RecyclerView rvExif;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Private, so bind is the only caller and every field is set from a view it found.
     */
    private ActivityExifBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd, @NonNull ImageView ivPreview, @NonNull LayoutRequessionPicBinding layoutPermission, @NonNull RecyclerView rvBasic, @NonNull RecyclerView rvExif, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.ivPreview = ivPreview;
        this.layoutPermission = layoutPermission;
        this.rvBasic = rvBasic;
        this.rvExif = rvExif;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExifBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from inflation, and nothing attaches it
        // here.
        return bind(inflater.inflate(R.layout.activity_exif, null, false));
    }

    @NonNull
    public static ActivityExifBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching. Breaking out of this block therefore leaves id on
        // the view that was not found, and the code after the block turns it into the message.
        missingId:
        {
            id = R.id.flAd;
            FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.layoutPermission;
            // Kept as a plain View here and wrapped by LayoutRequessionPicBinding.bind only in the
            // constructor call, after every other id has been found.
            View layoutPermission = ViewBindings.findChildViewById(rootView, id);
            if (layoutPermission == null) {
                break missingId;
            }

            id = R.id.rvBasic;
            RecyclerView rvBasic = ViewBindings.findChildViewById(rootView, id);
            if (rvBasic == null) {
                break missingId;
            }

            id = R.id.rvExif;
            RecyclerView rvExif = ViewBindings.findChildViewById(rootView, id);
            if (rvExif == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast assumes activity_exif has a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ActivityExifBinding((LinearLayout) rootView, flAd, ivPreview,
                    LayoutRequessionPicBinding.bind(layoutPermission), rvBasic, rvExif, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
