/*
 * Implements ViewBinding with no view fields; getRoot returns null, so it supplies no root view.
 */
package com.solraren.component.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityCompatStatusBarBinding implements ViewBinding {


    @Override
    public final View getRoot() {
        return null;
    }
}
