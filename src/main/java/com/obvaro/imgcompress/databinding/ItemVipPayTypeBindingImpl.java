/*
 * Binds the pay-type item, with a LinearLayout root in slot 0 and two mapped children. mapBindings
 * fills three slots from the table, and the constructor passes them to the base as icon, container
 * and label. It then tags the root and marks the binding dirty. The only later state changes come
 * from executeBindings, which resets the flag to 0, and invalidateAll, which sets it to 1.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class ItemVipPayTypeBindingImpl extends ItemVipPayTypeBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231616, 1);
        // Slot 2 holds the icon and slot 1 the label, so the slot order differs from the base
        // parameter order.
        sViewsWithIds.put(2131231077, 2);
    }

    public long mDirtyFlags = -1L;

    public ItemVipPayTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length of 3 covers the root and both table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemVipPayTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example, bindings[2] goes first as the icon, bindings[0] (the root) as the
        // container, and bindings[1] as the label.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (LinearLayout) bindings[0], (AppCompatTextView) bindings[1]);
        // The container is the root, so this clears the root's tag before setRootTag replaces it.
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
