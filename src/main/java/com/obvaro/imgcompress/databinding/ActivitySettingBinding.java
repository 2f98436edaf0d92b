/*
 * Finds the eleven named views of the settings layout under one root and stores them in final
 * fields for the settings screen. inflate creates the tree from R.layout.activity_setting and
 * passes its root to bind. bind searches the IDs in a fixed order and either returns a binding
 * holding all of them or throws naming the first one it could not find.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding of activity_setting: account header, id row, cache, ad switch, about, privacy
 * revoke, close account and log out rows.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Private; getRoot returns this same object and is the only way callers reach it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout avatarContainer;
    @NonNull
    public final LinearLayout clearCacheContainer;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final LinearLayout llAboutUs;
    @NonNull
    public final Switch switchAdPersonal;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvClearCacheSize;
    @NonNull
    public final TextView tvLogout;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvUid;
    @NonNull
    public final TextView vipText;
    /**
     * Only bind calls this constructor, after every view has been found, so no field is ever null.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarContainer, @NonNull LinearLayout clearCacheContainer, @NonNull LinearLayout infoContainer, @NonNull LinearLayout llAboutUs, @NonNull Switch switchAdPersonal, @NonNull TextView tvAgreement, @NonNull TextView tvClearCacheSize, @NonNull TextView tvLogout, @NonNull TextView tvNickname, @NonNull TextView tvUid, @NonNull TextView vipText) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.clearCacheContainer = clearCacheContainer;
        this.infoContainer = infoContainer;
        this.llAboutUs = llAboutUs;
        this.switchAdPersonal = switchAdPersonal;
        this.tvAgreement = tvAgreement;
        this.tvClearCacheSize = tvClearCacheSize;
        this.tvLogout = tvLogout;
        this.tvNickname = tvNickname;
        this.tvUid = tvUid;
        this.vipText = vipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent creates the root without a parent's layout params and
        // leaves it unattached; the caller places it.
        return bind(inflater.inflate(R.layout.activity_setting, null, false));
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup leave with break. That skips the return at the
        // block's end and falls through to the exception, so the return is reached only when all
        // eleven lookups succeed.
        missingId:
        {
            // Each step sets id before searching, so after a break id is the ID that failed. If
            // avatarContainer and clearCacheContainer are found but infoContainer is not, the
            // message names infoContainer.
            id = R.id.avatarContainer;
            LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.clearCacheContainer;
            LinearLayout clearCacheContainer = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheContainer == null) {
                break missingId;
            }

            id = R.id.infoContainer;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.llAboutUs;
            LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (llAboutUs == null) {
                break missingId;
            }

            // findChildViewById returns its result typed by the assignment, so a widget other than
            // a Switch under this ID fails with a ClassCastException rather than the missing-view
            // error.
            id = R.id.switchAdPersonal;
            Switch switchAdPersonal = ViewBindings.findChildViewById(rootView, id);
            if (switchAdPersonal == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvClearCacheSize;
            TextView tvClearCacheSize = ViewBindings.findChildViewById(rootView, id);
            if (tvClearCacheSize == null) {
                break missingId;
            }

            id = R.id.tvLogout;
            TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvUid;
            TextView tvUid = ViewBindings.findChildViewById(rootView, id);
            if (tvUid == null) {
                break missingId;
            }

            id = R.id.vipText;
            TextView vipText = ViewBindings.findChildViewById(rootView, id);
            if (vipText == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the layout's root must be one; the arguments
            // follow the constructor's parameter order.
            return new ActivitySettingBinding((LinearLayout) rootView, avatarContainer, clearCacheContainer, infoContainer, llAboutUs, switchAdPersonal, tvAgreement, tvClearCacheSize, tvLogout, tvNickname, tvUid, vipText);
        }
        // getResourceName turns the numeric ID into the form package:id/name, so a missing tvUid
        // gives Missing required view with ID: <package>:id/tvUid.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
