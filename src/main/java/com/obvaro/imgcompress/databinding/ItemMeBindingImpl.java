/*
 * Binds a list-item layout whose root is a LinearLayout holding an ImageView and a TextView. The
 * static table sends two view IDs to slots 1 and 2, and mapBindings fills a three-slot array with
 * the root in slot 0. There are no variables or observed fields, so the only state is mDirtyFlags:
 * invalidateAll sets it to 1, executeBindings clears it to 0, and hasPendingBindings reports
 * whether it is nonzero.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemMeBindingImpl extends ItemMeBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231078, 1);
        sViewsWithIds.put(2131231575, 2);
    }

    public long mDirtyFlags = -1L;

    public ItemMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array length: the root plus two table entries, so it must be one more than
        // the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes image, layout and text in that order, so the slots are 1, 0 and 2; a root
        // that is not a LinearLayout fails this cast.
        super(bindingComponent, root, (ImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
        itemLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first binding pass is scheduled only after the views are stored
        // and the root is tagged.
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
