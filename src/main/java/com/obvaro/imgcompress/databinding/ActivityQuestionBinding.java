/*
 * Abstract binding base that keeps one RecyclerView and passes zero observable local fields up to
 * ViewDataBinding.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityQuestionBinding extends ViewDataBinding {
    public static final int defaultVariant;

    static {
        defaultVariant = 0;
    }

    public final RecyclerView recyclerView;


    /**
     * The 0 is the local observable field count, so this binding watches no fields for changes.
     */
    public ActivityQuestionBinding(Object dataBindingComponent, View root, RecyclerView recyclerView) {
        super(dataBindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
