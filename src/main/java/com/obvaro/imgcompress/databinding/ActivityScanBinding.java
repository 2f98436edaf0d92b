/*
 * Looks up the scan screen's views once and keeps them as final fields. inflate builds the tree
 * from R.layout.activity_scan and hands its root to bind. bind can also take a root inflated
 * elsewhere: it finds pic_layout and scan_button and wraps the first in a
 * LayoutRequessionPicBinding.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvaro.imgcompress.R;

/**
 * View binding for layout activity_scan (ScanActivity): the camera permission hint and the scan
 * button.
 */
public final class ActivityScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutRequessionPicBinding picLayout;

    @NonNull
    public final Button scanButton;

    private ActivityScanBinding(@NonNull LinearLayout rootView,
                                @NonNull LayoutRequessionPicBinding picLayout,
                                @NonNull Button scanButton) {
        this.rootView = rootView;
        this.picLayout = picLayout;
        this.scanButton = scanButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the root gets layout params from the
        // parent but is not added yet; adding happens just below and only when asked, so the root
        // is never added twice.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched; if pic_layout is absent, the exception names
        // pic_layout and scan_button is never searched.
        int id = R.id.pic_layout;
        View picLayout = ViewBindings.findChildViewById(rootView, id);
        if (picLayout != null) {
            id = R.id.scan_button;
            Button scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton != null) {
                return new ActivityScanBinding((LinearLayout) rootView,
                        LayoutRequessionPicBinding.bind(picLayout), scanButton);
            }
        }
        // getResourceName turns the numeric ID into package:id/name text, so a missing scan_button
        // gives a message ending in id/scan_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
