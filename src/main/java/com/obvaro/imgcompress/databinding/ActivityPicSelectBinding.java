/*
 * Connects activity_pic_select's views to typed fields through bind alone, since there is no
 * inflate here and the tree must already exist. bind finds the seven children in order. It wraps
 * three included roots in their own bindings only after every lookup has succeeded, and otherwise
 * throws with the first missing id's name.
 */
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
 * View binding of activity_pic_select: banner slot, included bottom bar, included permission tip,
 * included title bar, picture list, group list and the dimming mask.
 */
public final class ActivityPicSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flBanner;

    @NonNull
    public final LayoutPicSelectBottomBinding includeBottom;

    @NonNull
    public final LayoutRequessionPicBinding layoutRequession;

    @NonNull
    public final LayoutPicSelectTitleBinding layoutTitle;

    @NonNull
    public final RecyclerView rvPhotos;

    @NonNull
    public final RecyclerView rvTitle;

    /**
     * Typed as a plain View, so any view class under viewShadow is accepted.
     */
    @NonNull
    public final View viewShadow;

    /**
     * Public constructor: building the binding directly skips every null check that bind performs.
     */
    public ActivityPicSelectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBanner,
                                    @NonNull LayoutPicSelectBottomBinding includeBottom, @NonNull LayoutRequessionPicBinding layoutRequession,
                                    @NonNull LayoutPicSelectTitleBinding layoutTitle, @NonNull RecyclerView rvPhotos,
                                    @NonNull RecyclerView rvTitle, @NonNull View viewShadow) {
        this.rootView = rootView;
        this.flBanner = flBanner;
        this.includeBottom = includeBottom;
        this.layoutRequession = layoutRequession;
        this.layoutTitle = layoutTitle;
        this.rvPhotos = rvPhotos;
        this.rvTitle = rvTitle;
        this.viewShadow = viewShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicSelectBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, and a break leaves it on the failed one. For
        // example, it is R.id.rvTitle when rvPhotos exists but rvTitle does not.
        missingId:
        {
            id = R.id.flBanner;
            FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
            if (flBanner == null) {
                break missingId;
            }

            id = R.id.includeBottom;
            // Included layouts are fetched as plain Views, so this lookup only checks that they
            // are present. Their own binding classes take them over in the return statement.
            View includeBottom = ViewBindings.findChildViewById(rootView, id);
            if (includeBottom == null) {
                break missingId;
            }

            id = R.id.layoutRequession;
            View layoutRequession = ViewBindings.findChildViewById(rootView, id);
            if (layoutRequession == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.rvPhotos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }

            id = R.id.rvTitle;
            RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvTitle == null) {
                break missingId;
            }

            id = R.id.viewShadow;
            View viewShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewShadow == null) {
                break missingId;
            }

            // The three nested bind calls run here, after all seven ids were found, in the order
            // includeBottom, layoutRequession, layoutTitle. The root cast needs a LinearLayout.
            return new ActivityPicSelectBinding((LinearLayout) rootView, flBanner,
                    LayoutPicSelectBottomBinding.bind(includeBottom), LayoutRequessionPicBinding.bind(layoutRequession),
                    LayoutPicSelectTitleBinding.bind(layoutTitle), rvPhotos, rvTitle, viewShadow);
        }
        // getResourceName gives the package-qualified name, so the exception text identifies the
        // missing view without a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
