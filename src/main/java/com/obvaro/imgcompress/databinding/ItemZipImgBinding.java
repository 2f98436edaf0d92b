/*
 * Abstract binding base holding one ImageView, set once in the constructor. It tracks no
 * observable fields (the 0 passed upward).
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class ItemZipImgBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    public ItemZipImgBinding(Object _bindingComponent, View _root,

                                  ImageView image) {
        super(_bindingComponent, _root, 0);
        this.image = image;
    }
}
