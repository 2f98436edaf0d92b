package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of activity_pic_select: banner b, bottom bar c, permission tip d, title bar e,
 * picture list f, group list g and the dimming mask h.
 */
public final class ActivityPicSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout a;

    @NonNull
    public final FrameLayout b;

    @NonNull
    public final LayoutPicSelectBottomBinding c;

    @NonNull
    public final LayoutRequessionPicBinding d;

    @NonNull
    public final LayoutPicSelectTitleBinding e;

    @NonNull
    public final RecyclerView f;

    @NonNull
    public final RecyclerView g;

    @NonNull
    public final View h;

    public ActivityPicSelectBinding(@NonNull LinearLayout a, @NonNull FrameLayout b,
                                    @NonNull LayoutPicSelectBottomBinding c, @NonNull LayoutRequessionPicBinding d,
                                    @NonNull LayoutPicSelectTitleBinding e, @NonNull RecyclerView f,
                                    @NonNull RecyclerView g, @NonNull View h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    @NonNull
    public View getRoot() {
        return a;
    }

    @NonNull
    public static ActivityPicSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.flBanner;
            FrameLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.includeBottom;
            View c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.layoutRequession;
            View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            View e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.rvPhotos;
            RecyclerView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.rvTitle;
            RecyclerView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.viewShadow;
            View h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            return new ActivityPicSelectBinding((LinearLayout) rootView, b,
                    LayoutPicSelectBottomBinding.bind(c), LayoutRequessionPicBinding.bind(d),
                    LayoutPicSelectTitleBinding.bind(e), f, g, h);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
