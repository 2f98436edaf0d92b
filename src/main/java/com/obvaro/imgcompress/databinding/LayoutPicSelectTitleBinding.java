/*
 * Binds a view that has already been inflated and holds ivBack and tvPicTitle. bind looks up both
 * under the given root and wraps them, together with the root, in one object. There is no inflate
 * method here, so the caller must supply the root itself.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of layout_pic_select_title: back button and group title.
 */
public final class LayoutPicSelectTitleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvPicTitle;

    public LayoutPicSelectTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvPicTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvPicTitle = tvPicTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPicSelectTitleBinding bind(@NonNull View rootView) {
        // id holds the current lookup, so a failed lookup breaks out with the id of the missing
        // view still in it.
        int id;
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvPicTitle;
            TextView tvPicTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPicTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a RelativeLayout, even if
            // both children were found.
            return new LayoutPicSelectTitleBinding((RelativeLayout) rootView, ivBack, tvPicTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
