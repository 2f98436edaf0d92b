/*
 * Abstract binding base for a pay-type item holding an icon, a container and a label. All three
 * are final and set once in the constructor. The 0 passed to the super constructor means no fields
 * are observed.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

abstract public class ItemVipPayTypeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView label;

    public ItemVipPayTypeBinding(Object _bindingComponent, View _root,

                                  AppCompatImageView icon, LinearLayout container, AppCompatTextView label) {
        // The order of the parameters (icon, container, label) is what subclasses must follow when
        // they pass mapped slots.
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.label = label;

    }
}
