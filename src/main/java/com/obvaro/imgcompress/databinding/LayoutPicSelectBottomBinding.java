package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of layout_pic_select_bottom: next button b and preview button c.
 */
public final class LayoutPicSelectBottomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout a;

    @NonNull
    public final TextView b;

    @NonNull
    public final TextView c;

    public LayoutPicSelectBottomBinding(@NonNull LinearLayout a, @NonNull TextView b, @NonNull TextView c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @NonNull
    public View getRoot() {
        return a;
    }

    @NonNull
    public static LayoutPicSelectBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvNext;
            TextView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.tvPreview;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            return new LayoutPicSelectBottomBinding((LinearLayout) rootView, b, c);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
