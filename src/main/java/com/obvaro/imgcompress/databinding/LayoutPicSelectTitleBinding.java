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
 * View binding of layout_pic_select_title: back button b and group title c.
 */
public final class LayoutPicSelectTitleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout a;

    @NonNull
    public final ImageView b;

    @NonNull
    public final TextView c;

    public LayoutPicSelectTitleBinding(@NonNull RelativeLayout a, @NonNull ImageView b, @NonNull TextView c) {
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
    public static LayoutPicSelectTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivBack;
            ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.tvPicTitle;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            return new LayoutPicSelectTitleBinding((RelativeLayout) rootView, b, c);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
