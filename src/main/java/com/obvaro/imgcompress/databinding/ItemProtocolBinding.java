/*
 * Binds the two link texts of the protocol row from an already-inflated root. bind looks for
 * mtvUserProtocol and then mtvPrivacyPolicy, and either returns the binding or throws naming
 * whichever ID it did not find first.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * The user-agreement and privacy-policy links under the pay button.
 */
public final class ItemProtocolBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView mtvUserProtocol;

    @NonNull
    public final TextView mtvPrivacyPolicy;

    /**
     * Public, so the binding can also be built from views the caller already has, without the
     * checks in bind.
     */
    public ItemProtocolBinding(@NonNull LinearLayout rootLayout,
                               @NonNull TextView mtvUserProtocol, @NonNull TextView mtvPrivacyPolicy) {
        this.rootLayout = rootLayout;
        this.mtvUserProtocol = mtvUserProtocol;
        this.mtvPrivacyPolicy = mtvPrivacyPolicy;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemProtocolBinding bind(@NonNull View rootView) {
        // id holds the ID being searched, so if mtvUserProtocol is absent the message names it and
        // mtvPrivacyPolicy is not looked up.
        int id;
        missingId:
        {
            id = R.id.mtvUserProtocol;
            TextView mtvUserProtocol = ViewBindings.findChildViewById(rootView, id);
            if (mtvUserProtocol == null) {
                break missingId;
            }

            id = R.id.mtvPrivacyPolicy;
            TextView mtvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (mtvPrivacyPolicy == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new ItemProtocolBinding((LinearLayout) rootView, mtvUserProtocol, mtvPrivacyPolicy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
