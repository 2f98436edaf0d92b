/*
 * Gathers the fourteen views of the image compression screen from one root so the activity can
 * read and update them through final fields. inflate builds the tree from
 * R.layout.activity_zip_image with no parent and passes its root to bind. bind searches the IDs in
 * a fixed order and either returns a binding with every view or throws naming the first ID it
 * could not find.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraren.component.widget.TitleBar;
import com.obvaro.imgcompress.R;

/**
 * View binding of activity_zip_image: expected-size input, ad slot, previous and next buttons,
 * picture list, quality slider, title bar, tips text, the size and quality mode buttons, image
 * info, size unit and quality percentage.
 */
public final class ActivityZipImageBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot, so both give the same LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * etExpect is an EditText, while etExpectUnit further down is a TextView despite its prefix.
     */
    @NonNull
    public final EditText etExpect;

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final RecyclerView rvPhotos;

    @NonNull
    public final SeekBar sbPercent;

    /**
     * TitleBar comes from the com.solraren.component.widget package; the view under R.id.titleBar
     * must be of that type or the lookup's cast fails.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvTipsText;

    @NonNull
    public final TextView tvExpect;

    @NonNull
    public final TextView tvImgInfo;

    @NonNull
    public final TextView etExpectUnit;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvQuantity;

    /**
     * Public; the fourteen parameters must come in this order, since several share the TextView
     * type and a swap would still compile.
     */
    public ActivityZipImageBinding(@NonNull LinearLayout rootView, @NonNull EditText etExpect, @NonNull FrameLayout flAd, @NonNull ImageView ivPrevious, @NonNull ImageView ivNext, @NonNull RecyclerView rvPhotos, @NonNull SeekBar sbPercent, @NonNull TitleBar titleBar, @NonNull TextView tvTipsText, @NonNull TextView tvExpect, @NonNull TextView tvImgInfo, @NonNull TextView etExpectUnit, @NonNull TextView tvPercent, @NonNull TextView tvQuantity) {
        this.rootView = rootView;
        this.etExpect = etExpect;
        this.flAd = flAd;
        this.ivPrevious = ivPrevious;
        this.ivNext = ivNext;
        this.rvPhotos = rvPhotos;
        this.sbPercent = sbPercent;
        this.titleBar = titleBar;
        this.tvTipsText = tvTipsText;
        this.tvExpect = tvExpect;
        this.tvImgInfo = tvImgInfo;
        this.etExpectUnit = etExpectUnit;
        this.tvPercent = tvPercent;
        this.tvQuantity = tvQuantity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZipImageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root keeps no parent layout params and is not attached; the
        // caller adds it to the window itself.
        return bind(inflater.inflate(R.layout.activity_zip_image, null, false));
    }

    @NonNull
    public static ActivityZipImageBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block to the exception below; the return is
        // reached only when all fourteen views are found.
        missingId:
        {
            // id is set before each search, so after a break it names the failed view. For
            // example, if the first nine are found and tvImgInfo is not, the message ends with
            // id/tvImgInfo, and etExpectUnit, tvPercent and tvQuantity are never searched.
            id = R.id.etExpect;
            EditText etExpect = ViewBindings.findChildViewById(rootView, id);
            if (etExpect == null) {
                break missingId;
            }

            id = R.id.flAd;
            FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.ivPrevious;
            ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.rvPhotos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }

            id = R.id.sbPercent;
            SeekBar sbPercent = ViewBindings.findChildViewById(rootView, id);
            if (sbPercent == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvTipsText;
            TextView tvTipsText = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsText == null) {
                break missingId;
            }

            id = R.id.tvExpect;
            TextView tvExpect = ViewBindings.findChildViewById(rootView, id);
            if (tvExpect == null) {
                break missingId;
            }

            id = R.id.tvImgInfo;
            TextView tvImgInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvImgInfo == null) {
                break missingId;
            }

            // The view under R.id.etExpectUnit is read as a TextView, so any TextView subclass, an
            // EditText included, passes this lookup.
            id = R.id.etExpectUnit;
            TextView etExpectUnit = ViewBindings.findChildViewById(rootView, id);
            if (etExpectUnit == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvQuantity;
            TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
            if (tvQuantity == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast; the arguments follow the
            // constructor's parameter order.
            return new ActivityZipImageBinding((LinearLayout) rootView, etExpect, flAd, ivPrevious, ivNext, rvPhotos, sbPercent, titleBar, tvTipsText, tvExpect, tvImgInfo, etExpectUnit, tvPercent, tvQuantity);
        }
        // getResourceName turns the numeric ID into package:id/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
