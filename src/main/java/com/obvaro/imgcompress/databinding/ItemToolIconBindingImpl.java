/*
 * Binds the tool-icon item. A ConstraintLayout root is in slot 0, and the two IDs in the table
 * place an ImageView and a TextView in slots 1 and 2. The constructor hands them to the base, tags
 * the root and calls invalidateAll. Binding state is a single dirty flag: it is set by
 * invalidateAll and cleared by executeBindings, and setVariable and onFieldChange never set it.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ItemToolIconBindingImpl extends ItemToolIconBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231080, 1);
        sViewsWithIds.put(2131231580, 2);
    }

    public long mDirtyFlags = -1L;

    public ItemToolIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length is 3 because there are two table entries plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemToolIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself becomes the container field, so container and getRoot refer to the same
        // view.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and stores nothing, so setting a variable never marks
        // the binding dirty.
        return true;
    }
}
