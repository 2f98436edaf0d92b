/*
 * Abstract binding base that stores an included list binding and two text views, passing a local
 * observable field count of 0 to ViewDataBinding.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCompositionBinding extends ViewDataBinding {
    @NonNull
    public final LayoutNormalRecycleViewBinding includedList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;


    /**
     * Each argument is kept as given in a final field; nulls are not checked here, even though the
     * fields are marked NonNull.
     */
    public FragmentCompositionBinding(Object _bindingComponent, View _root, LayoutNormalRecycleViewBinding includedList, TextView titleText, TextView contentText) {
        super(_bindingComponent, _root, 0);
        this.includedList = includedList;
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
