/*
 * Wraps activity_opus in typed fields. inflate hands the new tree to bind, which builds the two
 * included bindings from their root views and passes every lookup through find. The first absent
 * id in argument order ends binding with a NullPointerException that names it.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;
import com.solraren.component.widget.TitleBar;

/**
 * View binding for layout activity_opus (OpusActivity): the title bar, the permission hint, the
 * works list and the bottom actions (delete, upload to a computer, save to the album).
 */
public final class ActivityOpusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Built from the view with id bottom through LayoutRequessionPicBinding.bind.
     */
    @NonNull
    public final LayoutRequessionPicBinding bottom;

    /**
     * Built from the view with id included_list, whose snake-case id differs from this field's
     * name.
     */
    @NonNull
    public final LayoutNormalRecycleViewBinding includedList;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvScan;

    @NonNull
    public final TextView tvOutline;

    private ActivityOpusBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
                                @NonNull LayoutRequessionPicBinding bottom,
                                @NonNull LayoutNormalRecycleViewBinding includedList,
                                @NonNull TextView tvDelete, @NonNull TextView tvScan,
                                @NonNull TextView tvOutline) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.bottom = bottom;
        this.includedList = includedList;
        this.tvDelete = tvDelete;
        this.tvScan = tvScan;
        this.tvOutline = tvOutline;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpusBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_opus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpusBinding bind(@NonNull View rootView) {
        // Arguments run left to right, so the included bindings are made as soon as their roots
        // are found, before tvDelete, tvScan and tvOutline are checked.
        return new ActivityOpusBinding((LinearLayout) rootView,
                find(rootView, R.id.titleBar),
                LayoutRequessionPicBinding.bind(find(rootView, R.id.bottom)),
                LayoutNormalRecycleViewBinding.bind(find(rootView, R.id.included_list)),
                find(rootView, R.id.tvDelete), find(rootView, R.id.tvScan),
                find(rootView, R.id.tvOutline));
    }

    /**
     * Generic over T, so each result takes its constructor parameter's type. A view of another
     * class under an id fails with ClassCastException after the null check passes.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View rootView, int id) {
        // findChildViewById searches only inside rootView's children, so an id on rootView itself
        // is never matched.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
