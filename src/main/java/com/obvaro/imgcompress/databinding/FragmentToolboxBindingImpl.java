/*
 * Concrete toolbox binding. The public constructor maps five slots from viewIdMap, and the private
 * one passes slots 4, 3, 2 and 1 to FragmentToolboxBinding as drag view, container, recycler view
 * and banner. invalidateAll marks the binding dirty and requests a rebind, executeBindings clears
 * the mark, and hasPendingBindings reports it; no variables or observable fields are bound.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.ui.home.VipPurchaseDragView;
import com.stx.xhb.androidx.XBanner;

public class FragmentToolboxBindingImpl extends FragmentToolboxBinding {

    /**
     * Slot numbers per id: banner 1, recycler view 2, container 3, drag view 4; the root takes
     * slot 0.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.user_privacy_banner, 1);
        viewIdMap.put(R.id.toolbox_recycler_view, 2);
        viewIdMap.put(R.id.container, 3);
        viewIdMap.put(R.id.vip_drag_view, 4);
    }

    public long dirtyFlags = -1L;

    public FragmentToolboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private FragmentToolboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.vip_drag_view maps to 4, so bindings[4] becomes vipDragView; the arguments
        // run in the reverse of the map's order.
        super(bindingComponent, root, (VipPurchaseDragView) bindings[4], (FrameLayout) bindings[3], (RecyclerView) bindings[2], (XBanner) bindings[1]);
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
        // Every variable id is accepted, and the value is ignored.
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
