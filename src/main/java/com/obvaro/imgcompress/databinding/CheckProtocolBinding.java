/*
 * Binds a LinearLayout row holding a checkbox and a protocol text view. bind looks up both
 * children by id, and the first one missing ends the lookup with a NullPointerException that names
 * its id.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

public final class CheckProtocolBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final TextView protocolText;

    public CheckProtocolBinding(@NonNull LinearLayout rootLayout,
                                @NonNull AppCompatCheckBox checkBox, @NonNull TextView protocolText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.protocolText = protocolText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CheckProtocolBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break the message names the view that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The root is cast only after the checkbox lookup succeeds; a root that is not a
            // LinearLayout then throws ClassCastException instead of the missing-id error.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.protocolText;
            TextView protocolText = ViewBindings.findChildViewById(rootView, id);
            // Example: if the checkbox is found but protocolText is not, id has moved on to
            // R.id.protocolText, so the thrown message names that id.
            if (protocolText == null) {
                break missingId;
            }

            return new CheckProtocolBinding(rootLayout, checkBox, protocolText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
