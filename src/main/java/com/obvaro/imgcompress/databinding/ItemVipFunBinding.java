/*
 * Abstract binding base holding a single AppCompatTextView, set once in the constructor. The 0
 * passed upward means no observable fields are tracked.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

abstract public class ItemVipFunBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView text;

    public ItemVipFunBinding(Object _bindingComponent, View _root,

                                  AppCompatTextView text) {
        super(_bindingComponent, _root, 0);
        this.text = text;
    }
}
