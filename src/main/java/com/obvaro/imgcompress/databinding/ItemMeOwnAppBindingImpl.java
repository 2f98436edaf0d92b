/*
 * Binds an item layout with a ConstraintLayout root and five mapped child views, following the
 * same pattern of table, array and dirty flag. mapBindings fills six slots, with the root in slot
 * 0. The constructor passes five of them to the base class in the base's own parameter order, and
 * also casts slot 4 without storing it. mDirtyFlags is the only state: invalidateAll sets it to 1,
 * executeBindings resets it to 0, and no variable or field change ever sets it again.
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

public class ItemMeOwnAppBindingImpl extends ItemMeOwnAppBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231771, 1);
        sViewsWithIds.put(2131231700, 2);
        sViewsWithIds.put(2131231699, 3);
        sViewsWithIds.put(2131231132, 4);
        sViewsWithIds.put(2131231079, 5);
    }

    public long mDirtyFlags = -1L;

    public ItemMeOwnAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemMeOwnAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the base signature: slot 0 is the root layout, slot 5
        // the ImageView, slots 3 and 2 the two TextViews, and slot 1 is passed as a plain View, so
        // it may be any view type.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (View) bindings[1]);
        // mapped and type-checked, but not kept by the base binding
        ImageView downloadImage = (ImageView) bindings[4];
        // Clears the root's tag before setRootTag stores this binding on it.
        rootLayout.setTag(null);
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
