/*
 * Declares the price item's views for an abstract data binding; a subclass supplies the views and
 * the binding component through the constructor.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a price item: background, type name, price with its currency unit, the
 * recommend tag, the struck original price and the extend text.
 */
abstract public class ItemVipPriceBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvExtend;
    @NonNull
    public final TextView recommend;
    @NonNull
    public final TextView tvOriPrice;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView unit;
    @NonNull
    public final TextView typeName;
    /**
     * Held as a plain View, so only View methods such as setBackground or setSelected are
     * available without a cast.
     */
    @NonNull
    public final View background;

    public ItemVipPriceBinding(Object _bindingComponent, View _root,
                               TextView tvExtend, TextView recommend, TextView tvOriPrice,
                               TextView price, TextView unit, TextView typeName, View background) {
        // The 0 tells ViewDataBinding there are no observable fields to track, so the views change
        // only when code sets them directly.
        super(_bindingComponent, _root, 0);
        this.tvExtend = tvExtend;
        this.recommend = recommend;
        this.tvOriPrice = tvOriPrice;
        this.price = price;
        this.unit = unit;
        this.typeName = typeName;
        this.background = background;
    }
}
