/*
 * Typed view holder for activity_main. inflate, with or without a parent, leads to bind. bind
 * requires tabLayout and viewPage inside a LinearLayout root, and otherwise throws with the
 * missing id's resource name.
 */
package com.obvaro.imgcompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.ui.tab.SlidingTabLayout;

/**
 * View binding of activity_main: the pages above, the tab strip below.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPage;

    public ActivityMainBinding(@NonNull LinearLayout rootLayout, @NonNull SlidingTabLayout tabLayout,
                               @NonNull ViewPager viewPage) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPage = viewPage;
    }

    /**
     * Returns the root as a plain View rather than a LinearLayout; code that needs the layout type
     * reads rootLayout directly.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the root's LayoutParams here. The root is added to it only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Only two lookups, tabLayout first, so if both are missing the message names tabLayout.
        missingId:
        {
            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPage;
            ViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
            if (viewPage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if activity_main's root is not a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, tabLayout, viewPage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
