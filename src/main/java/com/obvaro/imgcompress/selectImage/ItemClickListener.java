/*
 * Routes a click to one of three static handlers chosen by kind, passing the adapter, item, views
 * and holder captured at construction. It lets one listener class carry several arguments for
 * different adapters. Each branch casts the stored objects to the types its handler expects, so a
 * kind that does not match the objects given throws ClassCastException only when the click
 * happens.
 */
package com.obvaro.imgcompress.selectImage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.imgcompress.ui.composition.OpusAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;

/**
 * Description : 多参数点击
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for ImageAdapter, 1 for ImageTimeAdapter, any other value
     * for OpusAdapter.
     */
    public final int kind;
    public final BaseQuickAdapter adapter;
    public final Serializable item;
    public final View itemView;
    public final View extraView;
    public final BaseViewHolder holder;

    public ItemClickListener(BaseQuickAdapter adapter, Serializable item, View itemView, View extraView, BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.itemView = itemView;
        this.extraView = extraView;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 and 1 also pass the clicked view to their handler.
        switch (kind) {
            case 0:
                //extraView是TextView
                ImageAdapter.onItemClick((ImageAdapter)adapter, (ImageInfo)item, itemView, (TextView) extraView, holder, view);
                break;
            case 1:
                //itemView:AppCompatImageView,extraView：RecyclerView
                ImageTimeAdapter.onAllCheckClick((ImageTimeAdapter)adapter, (PhotoTimeBean)item, (AppCompatImageView) itemView, (RecyclerView) extraView, holder, view);
                break;
            // Any kind other than 0 or 1 lands here, for example 2, and the clicked view is not
            // passed on.
            default:
                OpusAdapter.onItemClick((OpusAdapter)adapter, (ImageInfo)item, (ConstraintLayout) itemView, (ImageView) extraView, holder);
                break;
        }
    }
}
