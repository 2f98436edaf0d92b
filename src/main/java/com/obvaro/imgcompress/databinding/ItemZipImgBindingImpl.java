/*
 * Binds an image item with a ConstraintLayout root and one ImageView. The one table entry sends
 * the image to slot 1, so two slots are mapped. The root is cast only to clear its tag. A single
 * dirty flag records pending work: invalidateAll sets it to 1 and executeBindings sets it to 0.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ItemZipImgBindingImpl extends ItemZipImgBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231812, 1);
    }

    public long mDirtyFlags = -1L;

    public ItemZipImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length is 2: the root in slot 0 and the image in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemZipImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the image is stored, and the root stays reachable through getRoot.
        super(bindingComponent, root, (ImageView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first binding pass only after the tag work is done.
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
