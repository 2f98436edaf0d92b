/*
 * Binds a price item with a ConstraintLayout root and eight mapped child views. The table places
 * the eight IDs in slots 1 to 8, so mapBindings builds nine slots. The constructor hands seven of
 * them to the base in its parameter order, casts slot 2 without keeping it, and clears the root's
 * tag. After that, mDirtyFlags is the only state: invalidateAll sets it to 1 and executeBindings
 * sets it to 0.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ItemVipPriceBindingImpl extends ItemVipPriceBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231781, 1);
        sViewsWithIds.put(2131231785, 2);
        sViewsWithIds.put(2131231572, 3);
        sViewsWithIds.put(2131231616, 4);
        sViewsWithIds.put(2131231596, 5);
        sViewsWithIds.put(2131231597, 6);
        sViewsWithIds.put(2131231587, 7);
        sViewsWithIds.put(2131231569, 8);
    }

    public long mDirtyFlags = -1L;

    public ItemVipPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length is 9: the root plus eight table entries, with slot 8 the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemVipPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slots 8, 3, 7, 5, 6, 4 and then 1 (the last as a plain View). Each of
        // the first six must be a TextView, or the cast throws. Slot 2 and the root are handled
        // below.
        super(bindingComponent, root, (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (View) bindings[1]);
        // mapped but not kept by the base binding
        View line = (View) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root after its tag has been cleared.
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
