/*
 * Declares the Me tab's view fields for an abstract data binding whose subclass supplies the
 * views. Nothing here searches the layout or binds data, so the fields are only as reliable as the
 * views passed in.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the Me tab (layout fragment_me); FragmentMeBindingImpl passes them in this order.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton vipButton;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final RecyclerView toolsList;
    @NonNull
    public final RecyclerView ownAppList;
    @NonNull
    public final AppCompatTextView userNameText;
    @NonNull
    public final AppCompatTextView vipStatusText;
    /**
     * loginView and logoutView are held as plain View, so only View methods such as setVisibility
     * are available without a cast.
     */
    @NonNull
    public final View loginView;
    @NonNull
    public final View logoutView;


    public FragmentMeBinding(Object _bindingComponent, View _root, AppCompatButton vipButton, SmartRefreshLayout refreshLayout, AppCompatImageView avatarImage, RecyclerView toolsList, RecyclerView ownAppList, AppCompatTextView userNameText, AppCompatTextView vipStatusText, View loginView, View logoutView) {
        // Passing 0 registers no observable fields; MeFragment fills the views itself.
        super(_bindingComponent, _root, 0);
        this.vipButton = vipButton;
        this.refreshLayout = refreshLayout;
        this.avatarImage = avatarImage;
        this.toolsList = toolsList;
        this.ownAppList = ownAppList;
        this.userNameText = userNameText;
        this.vipStatusText = vipStatusText;
        this.loginView = loginView;
        this.logoutView = logoutView;
    }
}
