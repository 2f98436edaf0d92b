/*
 * Binds AppConfig.MenuItem entries into item_me rows through BaseRvAdapter, setting each row's
 * icon and title from the item and routing taps to the OnItemClick passed in.
 */
package com.obvaro.imgcompress.ui.me;

import android.content.Context;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.databinding.ItemMeBinding;
import com.obvaro.imgcompress.ui.kt.BaseRvAdapter;
import com.obvaro.imgcompress.ui.kt.MyViewHolder;

import java.util.List;

import config.AppConfig;

/**
 * MeActivity's function grid: icon above title, a tap reports the entry's position.
 */
public class FunctionAdapter extends BaseRvAdapter<AppConfig.MenuItem, ItemMeBinding> {
    private final OnItemClick onClick;

    public FunctionAdapter(List<AppConfig.MenuItem> list, Context context, OnItemClick onClick) {
        super(list, R.layout.item_me);
        this.onClick = onClick;
    }

    @Override
    protected void bindItem(MyViewHolder<ItemMeBinding> holder, int position, AppConfig.MenuItem item) {
        ItemMeBinding binding = holder.getBinding();
        binding.iconView.setImageResource(item.icon);
        binding.titleText.setText(item.title);
        // The lambda captures the position at bind time, and the callback gets that index rather
        // than the item, so the caller looks the entry up in its own list.
        binding.itemLayout.setOnClickListener(view -> onClick.onClick(position));
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
