/*
 * Abstract binding base for one EXIF row holding a key text view and a value text view, with zero
 * observable local fields.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemExifBinding extends ViewDataBinding {
    @NonNull
    public final TextView keyText;
    @NonNull
    public final TextView valueText;


    public ItemExifBinding(Object _bindingComponent, View _root, TextView keyText, TextView valueText) {
        super(_bindingComponent, _root, 0);
        this.keyText = keyText;
        this.valueText = valueText;
    }
}
