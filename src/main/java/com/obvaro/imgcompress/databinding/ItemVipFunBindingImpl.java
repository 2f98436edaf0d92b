/*
 * Binds an item with a FrameLayout root and one AppCompatTextView. The one table entry maps that
 * text view to slot 1, so mapBindings needs two slots. The root is cast only to clear its tag and
 * is not kept in a field. mDirtyFlags alone tracks pending work: it is 1 after invalidateAll and 0
 * after executeBindings.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class ItemVipFunBindingImpl extends ItemVipFunBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231616, 1);
    }

    public long mDirtyFlags = -1L;

    public ItemVipFunBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length is 2: the root in slot 0 plus the one mapped ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemVipFunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 1 reaches the base class; the root in slot 0 is reached through getRoot rather
        // than through a field.
        super(bindingComponent, root, (AppCompatTextView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        // This must come after the root's tag is cleared, because setRootTag writes this binding
        // into that view.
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
