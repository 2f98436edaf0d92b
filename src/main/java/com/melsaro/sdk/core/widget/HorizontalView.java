/*
 * A paging container that lays its children side by side in one row and lets the user swipe
 * between them, one first-child width per page. onInterceptTouchEvent takes over a gesture once
 * horizontal movement beats vertical movement. onTouchEvent then adds up the drag and, on release,
 * picks the new page from drag distance or fling velocity. Page changes are animated by a Scroller
 * through smoothScrollTo and computeScroll, and reported to an optional ScrollListener. lastTouchX
 * and currentPage are shared by both touch handlers, so the first move delta in onTouchEvent
 * starts from the x that intercept last recorded.
 */
package com.melsaro.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.solraren.sdk.basic.util.BYLog;

/**
 * 向左滑动 ，是下一个，
 */
public class HorizontalView extends ViewGroup {

    /**
     * Drives the animated page scroll and is stepped in computeScroll.
     */
    private Scroller scroller;
    private int lastTouchX;
    /**
     * Total horizontal movement of the current gesture in pixels; positive means a drag to the
     * right. It is reset to 0 on each ACTION_UP.
     */
    private int dragOffset;
    /**
     * Zero-based index of the visible page. The target scroll x is currentPage times the first
     * child's width.
     */
    private int currentPage;
    /**
     * Obtained once when the view is built and cleared after each release, so its velocity covers
     * a single gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * True while the total drag is under half a page width, which makes release decide by velocity
     * instead of distance.
     */
    private boolean isSwiping;

    /**
     * Coordinates of the last event seen by onInterceptTouchEvent, updated on every event and not
     * only on down.
     */
    private int interceptDownX;
    private int interceptDownY;
    private ScrollListener scrollListener;

    /**
     * Does nothing; the page count comes from getChildCount.
     */
    public void setMaxCount(int maxCount) {

    }

    /**
     * Told when a page scroll starts, and whether the user moved back or forward.
     */
    public interface ScrollListener {
        void onPageChanged(int page);

        void onPrevious();

        void onNext();
    }

    /**
     * Shared by every constructor, so the scroller and tracker exist before any touch arrives.
     */
    private void initScroller() {
        scroller = new Scroller(getContext());
        velocityTracker = VelocityTracker.obtain();
    }

    public HorizontalView(Context context) {
        super(context);
        initScroller();
    }

    public HorizontalView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initScroller();
    }

    public HorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initScroller();
    }

    /**
     * Only sets the page index and does not scroll to it.
     */
    public void seetIndex(int index) {
        currentPage = index;
    }

    public void setScrollListener(ScrollListener scrollListener) {

        this.scrollListener = scrollListener;
    }

    public void smoothScrollTo(int destX, int destY) {

        // Uses a 600 ms animation.
        smoothScrollToWithDuration(destX, destY, 600);
    }

    /**
     * Starts an animated scroll from the current offset to (destX, destY) and reports currentPage
     * to the listener when the scroll starts, not when it ends. invalidate causes a redraw so
     * computeScroll can step the animation.
     */
    public void smoothScrollToWithDuration(int destX, int destY, int duration) {

        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int deltaX = destX - scrollX;
        int deltaY = destY - scrollY;
        scroller.startScroll(scrollX, scrollY, deltaX, deltaY, duration);
        invalidate();
        if (scrollListener != null) {
            scrollListener.onPageChanged(currentPage);
        }
    }

    @Override
    public void computeScroll() {

        // While the Scroller is still running, jumps to its current position and asks for another
        // frame. The loop ends when computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Takes the gesture from the children when a move has more horizontal than vertical travel
     * since the previous event. For example, dx 12 and dy 5 intercepts, while dx 3 and dy 8 does
     * not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean isIntercept = false;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - interceptDownX);
                int deltaY = Math.abs(y - interceptDownY);
                //水平移动距离大于垂直移动距离，则拦截，否则不拦截
                if (deltaX >deltaY) {
                    isIntercept = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                interceptDownX = x;
                interceptDownY = y;
                isIntercept = false;
                break;
        }
        BYLog.d("HorizontalView" + "onInterceptTouchEvent: isIntercept：" + isIntercept );
        // Passes the previous event's x to the touch handler as its starting point, then stores
        // this event's coordinates, so each move is compared with the event just before it.
        lastTouchX = interceptDownX;
        interceptDownX = x;
        interceptDownY = y;
        return isIntercept;
    }

    /**
     * Places visible children left to right from x 0, each at its measured size with top 0; GONE
     * children take no space. Scrolling, not layout, decides which child shows.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int currentLeft = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                child.layout(currentLeft, 0, currentLeft + childWidth, childHeight);
                currentLeft += childWidth;
            }
        }
    }

    /**
     * Measures all children, then sizes itself. With no children it is 0x0. With AT_MOST width it
     * is the first child's width times the child count, for example 300 px by 4 children gives
     * 1200. With AT_MOST height it is the first child's height. When neither is AT_MOST, the size
     * from super.onMeasure stands.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            setMeasuredDimension(0, 0);
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            int measuredWidth = getChildAt(0).getMeasuredWidth() * getChildCount();
            int measuredHeight = getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            int measuredWidth = getChildAt(0).getMeasuredWidth() * getChildCount();
            setMeasuredDimension(measuredWidth, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            int measuredHeight = getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(widthSpecSize, measuredHeight);
        }
    }

    /**
     * Expects at least one child and uses the first child's width as the page width. It always
     * returns true so it receives the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        View childAt = getChildAt(0);
        int width = childAt.getMeasuredWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Each move feeds the tracker and adds its x change to dragOffset. With width 600,
                // a drag of -250 keeps isSwiping true and a drag of -320 makes it false.
                velocityTracker.addMovement(event);
                int deltaX = x - lastTouchX;
                dragOffset += deltaX;
                isSwiping = Math.abs(dragOffset) < width / 2;
                break;
            case MotionEvent.ACTION_UP:
                // Dragging right on the first page or left on the last page just snaps back to the
                // current page.
                if (!((dragOffset > 0 && currentPage == 0) || (dragOffset < 0
                        && currentPage == getChildCount() - 1))) {
                    // Short drag: a fling faster than 50 px/s moves one page, with positive
                    // velocity going back and negative going forward. A slower release snaps back.
                    if (isSwiping) {
                        // A unit of 1000 gives velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = velocityTracker.getXVelocity();
                        BYLog.d("HorizontalView" + "onTouchEvent: xVelocity=" + xVelocity );
                        if (Math.abs(xVelocity) > 50) {
                            if (xVelocity > 0) {
                                if (currentPage > 0) {
                                    currentPage--;
                                    smoothScrollTo(currentPage * width, 0);
                                    if (scrollListener != null) {
                                        scrollListener.onPrevious();
                                    }
                                }
                            } else {
                                if (currentPage < getChildCount() - 1) {
                                    currentPage++;
                                    smoothScrollTo(currentPage * width, 0);
                                    if (scrollListener != null) {
                                        scrollListener.onNext();
                                    }
                                }
                            }
                        } else {
                            smoothScrollTo(currentPage * width, 0);
                        }
                    } else if (dragOffset > 0) {
                        currentPage--;
                        smoothScrollTo(currentPage * width, 0);
                        if (scrollListener != null) {
                            scrollListener.onPrevious();
                        }
                    } else if (dragOffset < 0) {
                        currentPage++;
                        smoothScrollTo(currentPage * width, 0);
                        if (scrollListener != null) {
                            scrollListener.onNext();
                        }
                    } else {
                        smoothScrollTo(currentPage * width, 0);
                    }
                } else {
                    smoothScrollTo(currentPage * width, 0);
                }
                // Clears gesture state so the next gesture starts from zero.
                dragOffset = 0;
                velocityTracker.clear();
                break;
        }
        // Kept as the base for the next move's delta.
        lastTouchX = x;
        BYLog.d("HorizontalView" + "onTouchEvent: index=" + currentPage );
        return true;
    }
}
