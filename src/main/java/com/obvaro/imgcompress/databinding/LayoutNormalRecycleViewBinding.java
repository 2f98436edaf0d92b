/*
 * Holds the views of a layout with a ConstraintLayout root, an ImageView, a RecyclerView and a
 * SmartRefreshLayout. The static bind method looks up each child by ID. It builds the binding only
 * when all three are found, and otherwise throws with the resource name of the first ID that is
 * missing.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutNormalRecycleViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public LayoutNormalRecycleViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.image = image;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNormalRecycleViewBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path, with id
        // still holding the ID that failed.
        missingId:
        {
            id = 2131231073;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131231394;
            // The lookup is done only after the image is found, so the checks run in a fixed order
            // and the error names the earliest missing view.
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = 2131231453;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new LayoutNormalRecycleViewBinding((ConstraintLayout) rootView, image, recycler, refreshLayout);
        }
        // The id here is always the ID that was last tried, which is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
