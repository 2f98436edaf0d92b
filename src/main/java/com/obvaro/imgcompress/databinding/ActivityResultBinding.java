/*
 * Maps activity_result's twelve views to typed fields. inflate builds the tree without a parent
 * and defers to bind. bind walks eleven child ids in a fixed order and stops at the first absent
 * one, throwing with its resource name. Otherwise it passes everything to the public constructor
 * in the same order as the fields.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraren.component.widget.TitleBar;
import com.obvaro.imgcompress.R;

/**
 * View binding of activity_result: ad slot, next and previous buttons, picture list, title bar,
 * info text, the save, save-with-delete and share buttons, the bottom action area and the picture
 * frame.
 */
public final class ActivityResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final ImageView ivArNext;

    @NonNull
    public final ImageView ivArPrevious;

    @NonNull
    public final RecyclerView rvArPhotos;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvArInfo;

    @NonNull
    public final TextView tvArSave;

    @NonNull
    public final TextView tvArSaveWithDelete;

    @NonNull
    public final TextView tvArShare;

    @NonNull
    public final LinearLayout vArArea;

    @NonNull
    public final FrameLayout clView;

    /**
     * Twelve positional views, several of the same type (four TextViews, two ImageViews, two
     * FrameLayouts), so swapped arguments still compile. Building the binding directly also skips
     * bind's checks.
     */
    public ActivityResultBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd, @NonNull ImageView ivArNext, @NonNull ImageView ivArPrevious, @NonNull RecyclerView rvArPhotos, @NonNull TitleBar titleBar, @NonNull TextView tvArInfo, @NonNull TextView tvArSave, @NonNull TextView tvArSaveWithDelete, @NonNull TextView tvArShare, @NonNull LinearLayout vArArea, @NonNull FrameLayout clView) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.ivArNext = ivArNext;
        this.ivArPrevious = ivArPrevious;
        this.rvArPhotos = rvArPhotos;
        this.titleBar = titleBar;
        this.tvArInfo = tvArInfo;
        this.tvArSave = tvArSave;
        this.tvArSaveWithDelete = tvArSaveWithDelete;
        this.tvArShare = tvArShare;
        this.vArArea = vArArea;
        this.clView = clView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Typed View here although rootView is a LinearLayout; read the field for layout-specific
        // calls.
        return rootView;
    }

    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so its root gets no LayoutParams here and is
        // not attached; no overload takes a parent.
        return bind(inflater.inflate(R.layout.activity_result, null, false));
    }

    @NonNull
    public static ActivityResultBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the eleven lookups, so a break names the failed one.
        // When several views are missing, only the first in order is reported, for example flAd
        // before clView.
        missingId:
        {
            id = R.id.flAd;
            FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
            if (flAd == null) {
                break missingId;
            }

            // Ids here are snake case and map to camel-case fields, for example iv_ar_next to
            // ivArNext and v_ar_area to vArArea.
            id = R.id.iv_ar_next;
            ImageView ivArNext = ViewBindings.findChildViewById(rootView, id);
            if (ivArNext == null) {
                break missingId;
            }

            id = R.id.iv_ar_previous;
            ImageView ivArPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivArPrevious == null) {
                break missingId;
            }

            id = R.id.rv_ar_photos;
            RecyclerView rvArPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvArPhotos == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_ar_info;
            TextView tvArInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvArInfo == null) {
                break missingId;
            }

            id = R.id.tv_ar_save;
            TextView tvArSave = ViewBindings.findChildViewById(rootView, id);
            if (tvArSave == null) {
                break missingId;
            }

            id = R.id.tv_ar_save_with_delete;
            TextView tvArSaveWithDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvArSaveWithDelete == null) {
                break missingId;
            }

            id = R.id.tv_ar_share;
            TextView tvArShare = ViewBindings.findChildViewById(rootView, id);
            if (tvArShare == null) {
                break missingId;
            }

            id = R.id.v_ar_area;
            // Looked up as a LinearLayout; a different view class under v_ar_area fails with
            // ClassCastException, not the missing-id error.
            LinearLayout vArArea = ViewBindings.findChildViewById(rootView, id);
            if (vArArea == null) {
                break missingId;
            }

            // clView is typed FrameLayout and looked up last, so it is reported only when every
            // earlier view exists.
            id = R.id.clView;
            FrameLayout clView = ViewBindings.findChildViewById(rootView, id);
            if (clView == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout at the top of activity_result; otherwise
            // ClassCastException follows after all lookups succeed.
            return new ActivityResultBinding((LinearLayout) rootView, flAd, ivArNext, ivArPrevious, rvArPhotos, titleBar, tvArInfo, tvArSave, tvArSaveWithDelete, tvArShare, vArArea, clView);
        }
        // getResourceName turns the int id into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
