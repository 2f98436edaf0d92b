/*
 * Binds a view that has already been inflated and holds tvNext and tvPreview. bind looks up both
 * under the given root and wraps them, together with the root, in one object. There is no inflate
 * method here, so the caller must supply the root itself.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of layout_pic_select_bottom: next button and preview button.
 */
public final class LayoutPicSelectBottomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvPreview;

    public LayoutPicSelectBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNext, @NonNull TextView tvPreview) {
        this.rootView = rootView;
        this.tvNext = tvNext;
        this.tvPreview = tvPreview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPicSelectBottomBinding bind(@NonNull View rootView) {
        // As in the other bindings, id holds the current lookup so that a failed one can be named
        // in the exception.
        int id;
        missingId:
        {
            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvPreview;
            TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, even if both
            // children were found.
            return new LayoutPicSelectBottomBinding((LinearLayout) rootView, tvNext, tvPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
