/*
 * Implements ViewBinding without holding any views, and getRoot returns null.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemVipPriceHomeBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
