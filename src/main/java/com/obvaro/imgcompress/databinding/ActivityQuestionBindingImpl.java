/*
 * Concrete binding for a layout with a title bar and a recycler view. The public constructor maps
 * the views into an array, and the private one hands the recycler view to ActivityQuestionBinding.
 * A dirty flag tracks whether a rebind is pending: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. No variables or observable fields
 * feed the layout.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solraren.component.widget.TitleBar;
import com.obvaro.imgcompress.R;

public class ActivityQuestionBindingImpl extends ActivityQuestionBinding {

    /**
     * Maps each view id to its slot in the bindings array; the constructor treats slot 0 as the
     * root ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.recycler_view, 2);
    }

    /**
     * Starts at -1 so the binding counts as pending before the constructor calls invalidateAll,
     * which sets it to 1; executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the root, 1 for title_bar and 2 for recycler_view, matching
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ActivityQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        final TitleBar title_bar = (TitleBar) bindings[1];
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
        // Runs after the flag is set and outside the lock, so the scheduled rebind sees the dirty
        // state.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never triggers a rebind, since no fields are
        // observed.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
