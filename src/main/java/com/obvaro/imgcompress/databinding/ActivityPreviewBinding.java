/*
 * Types activity_preview's views. inflate inflates without a parent and calls bind. bind finds the
 * pager, back and select views in that order and throws naming the first one that is missing.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of activity_preview: the image pager and the back and select buttons of the header.
 */
public final class ActivityPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView selectButton;

    public ActivityPreviewBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull ImageView backButton, @NonNull ImageView selectButton) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.selectButton = selectButton;
    }

    /**
     * getRoot returns View while the root field is a ConstraintLayout; read root for the narrower
     * type.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from inflation, and no overload here takes
        // a parent.
        return bind(inflater.inflate(R.layout.activity_preview, null, false));
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Field names differ from ids: recyclerView comes from preview_recyclerView,
            // backButton from preview_head_back and selectButton from preview_head_check.
            id = R.id.preview_recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.preview_head_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.preview_head_check;
            ImageView selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityPreviewBinding((ConstraintLayout) rootView, recyclerView, backButton, selectButton);
        }
        // id still holds the failing value, for example R.id.preview_head_check when only the
        // select button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
