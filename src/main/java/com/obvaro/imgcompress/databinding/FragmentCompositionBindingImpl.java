/*
 * Concrete binding for the composition fragment layout. The public constructor maps five view
 * slots, and the private one wraps slot 1 in a LayoutNormalRecycleViewBinding and passes it with
 * two text views to FragmentCompositionBinding. A dirty flag tracks pending rebinds: invalidateAll
 * sets it to 1 and requests a rebind, executeBindings resets it to 0, and hasPendingBindings
 * reports whether it is non-zero.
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

public class FragmentCompositionBindingImpl extends FragmentCompositionBinding {

    /**
     * Assigns slots 1 to 4 to four view ids; the constructor treats slot 0 as the root
     * ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.included_list, 1);
        viewIdMap.put(R.id.view_header, 2);
        viewIdMap.put(R.id.view_top, 3);
        viewIdMap.put(R.id.content_text, 4);
    }

    /**
     * Begins at -1, becomes 1 in the constructor's invalidateAll call and 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentCompositionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at index 0 plus one for each of the four ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private FragmentCompositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included list is bound only when its slot is non-null; the text views are taken from
        // slots 2 and 4.
        super(bindingComponent, root, bindings[1] != null ? LayoutNormalRecycleViewBinding.bind((View) bindings[1]) : null, (TextView) bindings[2], (TextView) bindings[4]);
        final View view_top = (View) bindings[3];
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
        // Accepts any variable id and reports success without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // No values are bound to the views, so running bindings only clears the flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
