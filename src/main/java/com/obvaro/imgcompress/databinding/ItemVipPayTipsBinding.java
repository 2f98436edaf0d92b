/*
 * Binds the tips text and the ProtocolView of the pay tips row from an already-inflated root. bind
 * finds mtvTips and then pvProtocol and returns the binding, or throws naming the first ID it
 * could not find.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.ui.vip.widget.ProtocolView;

/**
 * The pay tips text with the protocol links below it.
 */
public final class ItemVipPayTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView mtvTips;

    /**
     * Filled from R.id.pvProtocol, whose view must be a ProtocolView for the lookup's cast to
     * succeed.
     */
    @NonNull
    public final ProtocolView protocolView;

    public ItemVipPayTipsBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull TextView mtvTips, @NonNull ProtocolView protocolView) {
        this.rootLayout = rootLayout;
        this.mtvTips = mtvTips;
        this.protocolView = protocolView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemVipPayTipsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set to that view's ID, which the
        // exception below turns into its name.
        missingId:
        {
            id = R.id.mtvTips;
            TextView mtvTips = ViewBindings.findChildViewById(rootView, id);
            if (mtvTips == null) {
                break missingId;
            }

            id = R.id.pvProtocol;
            ProtocolView protocolView = ViewBindings.findChildViewById(rootView, id);
            if (protocolView == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new ItemVipPayTipsBinding((LinearLayout) rootView, mtvTips, protocolView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
