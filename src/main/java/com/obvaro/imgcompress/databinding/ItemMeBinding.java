/*
 * Abstract binding base for one list row with an icon, the row's LinearLayout and a title text
 * view, passing a local observable field count of 0 to ViewDataBinding.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView titleText;


    public ItemMeBinding(Object _bindingComponent, View _root, ImageView iconView, LinearLayout itemLayout, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
    }
}
