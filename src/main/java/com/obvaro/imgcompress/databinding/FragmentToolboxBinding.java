/*
 * Abstract binding base holding the toolbox screen's drag view, container, recycler view and
 * banner, with a local observable field count of 0 passed to ViewDataBinding.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.imgcompress.ui.home.VipPurchaseDragView;
import com.stx.xhb.androidx.XBanner;

public abstract class FragmentToolboxBinding extends ViewDataBinding {
    @NonNull
    public final VipPurchaseDragView vipDragView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final XBanner banner;


    /**
     * Arguments are stored as given, in constructor order: drag view, container, recycler view,
     * banner.
     */
    public FragmentToolboxBinding(Object _bindingComponent, View _root, VipPurchaseDragView vipDragView, FrameLayout container, RecyclerView recyclerView, XBanner banner) {
        super(_bindingComponent, _root, 0);
        this.vipDragView = vipDragView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.banner = banner;
    }
}
