/*
 * Abstract binding base for a tool-icon item that holds its container, icon and title views. The
 * views are set once in the constructor and never reassigned.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

abstract public class ItemToolIconBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    public ItemToolIconBinding(Object _bindingComponent, View _root,

                                  ConstraintLayout container, ImageView icon, TextView title) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which is why
        // subclasses can return false from onFieldChange.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }
}
