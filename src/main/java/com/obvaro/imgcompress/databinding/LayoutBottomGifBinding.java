/*
 * Gives typed, non-null access to the twelve child views of the GIF settings panel. Either inflate
 * method inflates the layout and passes its root to bind. bind finds every child by id and builds
 * the binding, or throws NullPointerException naming the first id it cannot find. All fields are
 * final, so a binding stays tied to the view tree it was built from, and a new tree needs a new
 * bind.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of layout_bottom_gif, the GIF page's settings panel.
 */
public final class LayoutBottomGifBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the given view to LinearLayout, so a root of any other
     * class fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The constructor sets this field and every field below once. When the binding comes from
     * bind, each view was found under rootView, so none is null.
     */
    @NonNull
    public final LinearLayout groupRate;

    @NonNull
    public final LinearLayout groupSize;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final SeekBar sbRate;

    @NonNull
    public final SeekBar sbSize;

    @NonNull
    public final EditText sizeInput;

    @NonNull
    public final Switch switchOption;

    @NonNull
    public final TextView tvCompressTitle;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvSeekLabel;

    @NonNull
    public final TextView tvTabRate;

    @NonNull
    public final TextView tvTabSize;

    /**
     * Only stores the references it is given and checks nothing, so bind is the path that proves
     * each view exists under the root.
     */
    public LayoutBottomGifBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupRate,
                                  @NonNull LinearLayout groupSize, @NonNull TextView hintText,
                                  @NonNull SeekBar sbRate, @NonNull SeekBar sbSize,
                                  @NonNull EditText sizeInput, @NonNull Switch switchOption,
                                  @NonNull TextView tvCompressTitle, @NonNull TextView tvPercent,
                                  @NonNull TextView tvSeekLabel, @NonNull TextView tvTabRate,
                                  @NonNull TextView tvTabSize) {
        this.rootView = rootView;
        this.groupRate = groupRate;
        this.groupSize = groupSize;
        this.hintText = hintText;
        this.sbRate = sbRate;
        this.sbSize = sbSize;
        this.sizeInput = sizeInput;
        this.switchOption = switchOption;
        this.tvCompressTitle = tvCompressTitle;
        this.tvPercent = tvPercent;
        this.tvSeekLabel = tvSeekLabel;
        this.tvTabRate = tvTabRate;
        this.tvTabSize = tvTabSize;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomGifBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the root gets layout params that fit
        // that parent. With true, inflate would return the parent instead of the root, and bind
        // would then search the wrong view.
        View root = inflater.inflate(R.layout.layout_bottom_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomGifBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up. When a lookup fails and breaks out of the block,
        // id still names the missing view.
        int id;
        missingId:
        {
            id = R.id.groupRate;
            // findChildViewById searches the root's descendants but not the root itself. Views are
            // checked in field order, and the first missing one stops the search.
            LinearLayout groupRate = ViewBindings.findChildViewById(rootView, id);
            if (groupRate == null) {
                break missingId;
            }

            id = R.id.groupSize;
            LinearLayout groupSize = ViewBindings.findChildViewById(rootView, id);
            if (groupSize == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.sbRate;
            SeekBar sbRate = ViewBindings.findChildViewById(rootView, id);
            if (sbRate == null) {
                break missingId;
            }

            id = R.id.sbSize;
            SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSize == null) {
                break missingId;
            }

            id = R.id.sizeInput;
            EditText sizeInput = ViewBindings.findChildViewById(rootView, id);
            if (sizeInput == null) {
                break missingId;
            }

            id = R.id.switchOption;
            Switch switchOption = ViewBindings.findChildViewById(rootView, id);
            if (switchOption == null) {
                break missingId;
            }

            id = R.id.tvCompressTitle;
            TextView tvCompressTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCompressTitle == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvSeekLabel;
            TextView tvSeekLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSeekLabel == null) {
                break missingId;
            }

            id = R.id.tvTabRate;
            TextView tvTabRate = ViewBindings.findChildViewById(rootView, id);
            if (tvTabRate == null) {
                break missingId;
            }

            id = R.id.tvTabSize;
            TextView tvTabSize = ViewBindings.findChildViewById(rootView, id);
            if (tvTabSize == null) {
                break missingId;
            }

            // Reached only when all twelve children were found.
            return new LayoutBottomGifBinding((LinearLayout) rootView, groupRate, groupSize, hintText,
                    sbRate, sbSize, sizeInput, switchOption, tvCompressTitle, tvPercent, tvSeekLabel,
                    tvTabRate, tvTabSize);
        }
        // getResourceName turns the numeric id into its full name for the message, for example
        // com.obvaro.imgcompress:id/sbRate when sbRate is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
