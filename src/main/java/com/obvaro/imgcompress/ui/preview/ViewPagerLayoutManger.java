/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager. A PagerSnapHelper attached when the
 * manager joins a RecyclerView makes scrolling settle on whole items. When scrolling stops, the
 * snapped item's adapter position goes to the registered OnViewPagerListener. Both scroll
 * overrides record the last step's delta, and the manager also registers itself for child attach
 * and detach events. No page is reported until setOnViewPagerListener has supplied a listener.
 */
package com.obvaro.imgcompress.ui.preview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManger extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Signed distance of the latest scroll step, written by both scroll overrides: positive toward
     * the end of the list, negative toward the start.
     */
    public int lastScrollDelta;
    public OnViewPagerListener pageListener;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public ViewPagerLayoutManger(Context context, int i) {
        this(context, i, false);
    }

    @Override
    public final void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // Attaching here, once the RecyclerView is known, makes flings and drags settle on a
        // single item. Registering this manager as the child-attach listener routes attach and
        // detach events to the overrides below.
        this.snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        if (this.pageListener != null && getChildCount() == 1) {
            this.pageListener.getClass();
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        if (this.lastScrollDelta >= 0) {
            if (this.pageListener != null) {
                getPosition(view);
            }
        } else if (this.pageListener != null) {
            getPosition(view);
        }
    }

    @Override
    public final void onScrollStateChanged(int i) {
        View snapView;
        // Once scrolling settles, report the page the snap helper landed on
        if (i == 0 && (snapView = this.snapHelper.findSnapView(this)) != null) {
            // getPosition gives the adapter position of the snapped view, for example 3 after
            // paging past items 0 through 2. State 0 is SCROLL_STATE_IDLE, and findSnapView
            // returns null when no child is laid out, which skips the report.
            int position = getPosition(snapView);
            // The page is reported only when exactly one child is laid out. A frame that still
            // shows part of a neighbour has getChildCount of 2 and reports nothing.
            if (this.pageListener != null && getChildCount() == 1) {
                OnViewPagerListener onViewPagerListener = this.pageListener;
                getItemCount();
                onViewPagerListener.onPageSelected(position);
            }
        }
    }

    @Override
    public final int scrollHorizontallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before delegating, so it holds the requested step even if the
        // superclass scrolls less.
        this.lastScrollDelta = i;
        return super.scrollHorizontallyBy(i, recycler, state);
    }

    @Override
    public final int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.lastScrollDelta = i;
        return super.scrollVerticallyBy(i, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.pageListener = onViewPagerListener;
    }

    /**
     * Orientation and reverse-layout pass straight to LinearLayoutManager; the two-argument
     * constructor uses reverse false.
     */
    public ViewPagerLayoutManger(Context context, int i, boolean z) {
        super(context, i, z);
    }
}
