/*
 * Binds activity_login's views to typed fields. bind evaluates its find calls left to right in
 * argument order, so the first absent id in that order is the one reported. The generic find lets
 * each result take its parameter's type with no cast at the call site.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.obvaro.imgcompress.R;
import com.solraren.component.widget.TitleBar;

/**
 * View binding for layout activity_login (LoginActivity); views are looked up by id in bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final Group groupHuawei;

    @NonNull
    public final ImageView ivHuawei;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    public final ImageView ivQq;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar titleBar,
                                 @NonNull TextView tvAgreement, @NonNull CheckBox cbAgree,
                                 @NonNull Group groupHuawei, @NonNull ImageView ivHuawei,
                                 @NonNull ImageView ivWechat, @NonNull ImageView ivQq) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvAgreement = tvAgreement;
        this.cbAgree = cbAgree;
        this.groupHuawei = groupHuawei;
        this.ivHuawei = ivHuawei;
        this.ivWechat = ivWechat;
        this.ivQq = ivQq;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams during inflation. addView does the attaching and
        // throws NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The root cast runs before any lookup, so a root that is not a ConstraintLayout fails
        // with ClassCastException before any id is checked.
        return new ActivityLoginBinding((ConstraintLayout) rootView,
                find(rootView, R.id.titleBar), find(rootView, R.id.tvAgreement),
                find(rootView, R.id.cbAgree), find(rootView, R.id.groupHuawei),
                find(rootView, R.id.ivHuawei), find(rootView, R.id.ivWechat),
                find(rootView, R.id.ivQq));
    }

    /**
     * T is inferred from the constructor parameter. A view of another class under that id passes
     * the null check and then fails with ClassCastException at the call site.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View rootView, int id) {
        // findViewById also matches rootView itself and searches at every depth.
        // ViewBindings.findChildViewById, used by the other bindings, skips the root itself.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
