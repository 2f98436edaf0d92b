/*
 * Measures how much of a View is visible on screen and turns those measurements into
 * visibility-change callbacks. The static helpers read the view's local visible rect, and
 * isInScreen treats a view as shown when more than 33 percent of its height is visible.
 * onVisibilityChange attaches a VisibilityWatcher plus scroll, window-focus and detach listeners
 * to one view. These paths share the KEY_VISIBILITY tag on that view, which holds the last
 * reported Boolean; scroll, focus and plain layout checks compare against it and report only
 * differences.
 */
package com.solraren.sdk.basic.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取 view 数据的工具类
 */
@Keep
public class BYViewUtil {

    // TAG
    public static final String TAG = "[BYViewUtil] ";

    // 存储 view 的可见性状态
    static int KEY_VISIBILITY = -208931566;
    /**
     * Marks a view whose listeners are already registered, and onVisibilityChange returns early
     * when savedValue reads true under it. Both keys are used with View.setTag/getTag, and readers
     * check instanceof Boolean, so an absent or foreign tag counts as unset.
     */
    static int KEY_HAS_LISTENER = 112828121;

    // ViewTreeObserver.OnWindowFocusChangeListener
    ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener = null;

    /**
     * 获取 view 的面积
     */
    public static Long getShowArea(View view) {
        // Stays 0 when the view is detached, not VISIBLE, entirely clipped, or when any step
        // throws.
        long result = 0L;
        try {
            if (ViewCompat.isAttachedToWindow(view) && view.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                boolean isInScreen = view.getLocalVisibleRect(rect);
                if (isInScreen) {
                    // Both sides are widened to long before multiplying, so large pixel counts
                    // cannot overflow int; a visible rect of 1080 by 600 gives 648000.
                    result = (long) rect.height() * (long) rect.width();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 可见面积的百分比
     */
    public static float getShowAreaPercent(View view) {
        // Uses height only and ignores width: a 400 px tall view with 100 px showing gives 25.0.
        // It returns 0 when the view is detached, hidden or clipped, or on error.
        try {
            if (ViewCompat.isAttachedToWindow(view) && view.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                boolean isInScreen = view.getLocalVisibleRect(rect);
                if (isInScreen) {
                    // == 用高度取算曝光 ==
                    return (rect.height() * 100.00f / view.getHeight());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 可见性状态
     */
    @Keep
    public interface VisChangeListener {
        /**
         * Receives the view and true when it is judged shown, or false when it is judged hidden or
         * covered.
         */
        void onChange(View view, boolean visibility);
    }

    /**
     * View 可见性
     *
     * @param view
     * @param listener
     */
    public void onVisibilityChange(View view, VisChangeListener listener) {
        // No ViewGroups are watched here, so covering by newly added children is not detected, and
        // layout passes always fall back to checkVisibility.
        onVisibilityChange(view, new ArrayList<>(), listener);
    }

    public void onVisibilityChange(View view, List<ViewGroup> hierarchyGroups, VisChangeListener listener) {
        try {
            if (savedValue(view, KEY_HAS_LISTENER)) {
                return;
            }
            VisibilityWatcher watcher = new VisibilityWatcher(view, listener);
            // All groups write into the one shared watcher, which keeps only the most recently
            // added child; removing any child clears it, so the next layout pass goes back to
            // checkVisibility. setOnHierarchyChangeListener holds a single listener per group, so
            // this one takes the group's slot.
            for (ViewGroup group : hierarchyGroups) {
                group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        try {
                            watcher.addedChild = child;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        try {
                            watcher.addedChild = null;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
            // Listeners go on the observer the view has now; the detach handler removes them from
            // the observer the view holds when it detaches.
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(watcher);
            ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Scrolling only re-runs the change check, so nothing is reported while the
                    // on-screen state stays the same.
                    checkVisibility(view, listener);
                }
            };
            viewTreeObserver.addOnScrollChangedListener(scrollChangedListener);
            focusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    try {
                        boolean isCurrentInScreen = isInScreen(view);
                        Object saveData = view.getTag(KEY_VISIBILITY);
                        Boolean isInScreen = null;
                        if (saveData instanceof Boolean) {
                            isInScreen = (Boolean) saveData;
                        }
                        // Gaining focus reports the current state when nothing has been stored yet
                        // or when it differs. Losing focus reports false only if the last stored
                        // state was true.
                        if (hasFocus) {
                            if (null == isInScreen || isInScreen != isCurrentInScreen) {
                                listener.onChange(view, isCurrentInScreen);
                                view.setTag(KEY_VISIBILITY, isCurrentInScreen);
                            }
                        } else {
                            if (null != isInScreen && isInScreen) {
                                listener.onChange(view, false);
                                view.setTag(KEY_VISIBILITY, false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            viewTreeObserver.addOnWindowFocusChangeListener(focusChangeListener);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View detachView) {
                    if (detachView == null) {
                        return;
                    }
                    // Cleanup runs inline while the view still holds its window's observer, so
                    // the listeners are removed from the observer they were added to.
                    try {
                        // 新方法不可用时退回旧的 removeGlobalOnLayoutListener
                        ViewTreeObserver observer = detachView.getViewTreeObserver();
                        try {
                            observer.removeOnGlobalLayoutListener(watcher);
                        } catch (Throwable throwable) {
                            observer.removeGlobalOnLayoutListener(watcher);
                        }
                        if (focusChangeListener != null) {
                            observer.removeOnWindowFocusChangeListener(focusChangeListener);
                        }
                        observer.removeOnScrollChangedListener(scrollChangedListener);
                        for (ViewGroup group : hierarchyGroups) {
                            group.setOnHierarchyChangeListener(null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Removes itself, so the cleanup runs only once.
                    view.removeOnAttachStateChangeListener(this);
                }
            });
            // The flag is set last, so a throw during registration leaves the view unmarked and a
            // later call can register again.
            view.setTag(KEY_HAS_LISTENER, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout listener that judges visibility by overlap while a child recorded from a watched
     * ViewGroup exists, and through checkVisibility otherwise.
     */
    public static class VisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        View watchedView;
        VisChangeListener changeListener;
        View addedChild = null;

        public VisibilityWatcher(View watchedView, VisChangeListener changeListener) {
            this.watchedView = watchedView;
            this.changeListener = changeListener;
        }

        @Override
        public void onGlobalLayout() {
            try {
                // With a recorded child, the view counts as hidden only when the child's global
                // visible rect fully contains the view's rect; partial overlap counts as shown.
                // This branch reports on every layout pass, even when the stored state is
                // unchanged.
                if (addedChild != null) {
                    Rect child = new Rect();
                    addedChild.getGlobalVisibleRect(child);
                    // 判断当前 view 是否被覆盖
                    Rect watchedRect = new Rect();
                    watchedView.getGlobalVisibleRect(watchedRect);
                    if (child.contains(watchedRect)) {
                        changeListener.onChange(watchedView, false);
                        watchedView.setTag(KEY_VISIBILITY, false);
                    } else {
                        changeListener.onChange(watchedView, true);
                        watchedView.setTag(KEY_VISIBILITY, true);
                    }
                } else {
                    checkVisibility(watchedView, changeListener);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Compares isInScreen with the stored KEY_VISIBILITY value and reports only differences.
     * Before anything is stored, only a shown state is reported, so a view that starts hidden
     * produces no initial false.
     */
    public static void checkVisibility(View view, VisChangeListener listener) {
        try {
            Object saveData = view.getTag(KEY_VISIBILITY);
            Boolean isInScreen = null;
            if (saveData instanceof Boolean) {
                isInScreen = (Boolean) saveData;
            }
            boolean isCurrentInScreen = isInScreen(view);
            if (null == isInScreen) {
                if (isCurrentInScreen) {
                    listener.onChange(view, true);
                    view.setTag(KEY_VISIBILITY, true);
                }
            } else {
                if (isInScreen != isCurrentInScreen) {
                    listener.onChange(view, isCurrentInScreen);
                    view.setTag(KEY_VISIBILITY, isCurrentInScreen);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 是否可见
     */
    public static boolean isInScreen(View view) {
        // Detached or non-VISIBLE views are never shown, and an exception in this first check also
        // counts as hidden.
        try {
            if (!(ViewCompat.isAttachedToWindow(view) && view.getVisibility() == View.VISIBLE)) {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        try {
            Rect rect = new Rect();
            boolean isInScreen = view.getLocalVisibleRect(rect);
            // The threshold is strictly above 33 percent of the height. For a 300 px view, 100 px
            // visible gives 33.3 and counts as shown, while 99 px gives 33.0 and does not.
            if (isInScreen) {
                // == 用高度取算曝光 ==
                return (rect.height() * 100.00f / view.getHeight()) > 33;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // 已挂载且可见时，计算出错按可见处理
            return true;
        }
        // getLocalVisibleRect returned false, so no part of the view is visible.
        return false;
    }

    /**
     * Reads a Boolean flag tag and treats a missing or non-Boolean value as false.
     */
    public static boolean savedValue(View view, int key) {
        Object saveData = view.getTag(key);
        if (saveData instanceof Boolean) {
            return (boolean) saveData;
        }
        return false;
    }
}
