/*
 * Concrete EXIF row binding. The public constructor maps three slots, and the private one passes
 * slot 2 as keyText and slot 1 as valueText to ItemExifBinding. A dirty flag set by invalidateAll
 * and cleared by executeBindings drives hasPendingBindings; no variables or fields are bound.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvaro.imgcompress.R;

public class ItemExifBindingImpl extends ItemExifBinding {

    /**
     * value_text takes slot 1 and key_text slot 2; the constructor treats slot 0 as the root
     * ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.value_text, 1);
        viewIdMap.put(R.id.key_text, 2);
    }

    public long dirtyFlags = -1L;

    public ItemExifBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ItemExifBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: key_text maps to 2, so bindings[2] becomes keyText, and value_text in slot 1
        // becomes valueText.
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
