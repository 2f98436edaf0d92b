/*
 * Declares the views of one promoted-app row for an abstract data binding; the subclass supplies
 * them through the constructor.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * One promoted-app row (layout item_me_own_app); the root is both rootLayout and the click target
 * itemLayout.
 */
public abstract class ItemMeOwnAppBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView titleText;
    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerView;


    public ItemMeOwnAppBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, ImageView iconView, TextView descText, TextView titleText, View dividerView) {
        // Passing 0 registers no observable fields, so the row is filled only from outside.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        // itemLayout and rootLayout are the same object, so a click listener or visibility set
        // through either one applies to the row's root.
        this.itemLayout = rootLayout;
        this.iconView = iconView;
        this.descText = descText;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
}
