/*
 * Concrete binding for the profile fragment layout, built on FragmentMeBinding. The public
 * constructor has mapBindings fill 18 slots from viewIdMap. The private one casts nine of them, to
 * a button, a refresh layout, an image, two recycler views, two text views and two plain views,
 * for the superclass, and casts the rest into locals. A dirty flag, set by invalidateAll and
 * cleared by executeBindings, is what hasPendingBindings reports; setVariable and onFieldChange
 * bind no data.
 */
package com.obvaro.imgcompress.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.imgcompress.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentMeBindingImpl extends FragmentMeBinding {

    /**
     * Gives each of 17 view ids a slot from 1 to 17; the constructor treats slot 0 as the root
     * ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view_header, 1);
        viewIdMap.put(R.id.clear_btn, 2);
        viewIdMap.put(R.id.guide_line_1, 3);
        viewIdMap.put(R.id.guide_line_2, 4);
        viewIdMap.put(R.id.json_view, 5);
        viewIdMap.put(R.id.icon_view, 6);
        viewIdMap.put(R.id.login_btn, 7);
        viewIdMap.put(R.id.nickname_text, 8);
        viewIdMap.put(R.id.phone_text, 9);
        viewIdMap.put(R.id.point_view, 10);
        viewIdMap.put(R.id.icon_1_view, 11);
        viewIdMap.put(R.id.software_text_view, 12);
        viewIdMap.put(R.id.version_text_view, 13);
        viewIdMap.put(R.id.point_layout, 14);
        viewIdMap.put(R.id.point_list, 15);
        viewIdMap.put(R.id.me_list, 16);
        viewIdMap.put(R.id.function_list, 17);
    }

    /**
     * Begins at -1, is set to 1 by invalidateAll and to 0 by executeBindings; any non-zero value
     * means a rebind is pending.
     */
    public long dirtyFlags = -1L;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at index 0 plus one for each of the 17 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIdMap));
    }

    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, (AppCompatButton) bindings[14], (SmartRefreshLayout) bindings[2], (AppCompatImageView) bindings[6], (RecyclerView) bindings[15], (RecyclerView) bindings[17], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[7], (View) bindings[10], (View) bindings[9]);
        final Guideline guide_line_1 = (Guideline) bindings[3];
        final Guideline guide_line_2 = (Guideline) bindings[4];
        final AppCompatImageView icon_1_view = (AppCompatImageView) bindings[11];
        final AppCompatTextView software_text_view = (AppCompatTextView) bindings[12];
        final AppCompatTextView version_text_view = (AppCompatTextView) bindings[13];
        final TextView vip_date_text = (TextView) bindings[1];
        final LinearLayout point_layout = (LinearLayout) bindings[16];
        final View json_view = (View) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Called after the flag is set and outside the lock, so the scheduled rebind sees the
        // dirty state.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
