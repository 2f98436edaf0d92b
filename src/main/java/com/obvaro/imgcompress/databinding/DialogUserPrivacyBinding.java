/*
 * Implements ViewBinding with a getRoot that returns null; the class holds no views.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogUserPrivacyBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
