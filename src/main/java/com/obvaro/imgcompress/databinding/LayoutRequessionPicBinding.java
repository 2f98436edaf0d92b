/*
 * Holds a LinearLayout root and two TextViews found by ID. bind uses the root itself as the
 * container. It returns a binding when both text views are found, and otherwise throws with the
 * resource name of the missing ID.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRequessionPicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public LayoutRequessionPicBinding(@NonNull LinearLayout root, @NonNull LinearLayout container, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.root = root;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutRequessionPicBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root is cast to LinearLayout first, so a root of the wrong type fails before any
            // lookup.
            LinearLayout container = (LinearLayout) rootView;

            id = 2131231607;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131231608;
            // This is reached only when firstText was found, so a failure here reports this ID.
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The same object is passed as both root and container, so the two fields always refer
            // to one view.
            return new LayoutRequessionPicBinding(container, container, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
