/*
 * A row whose first child fills the width, with the remaining children laid out as menus past its
 * right edge; scrolling the row horizontally reveals them. open and close jump the scroll to the
 * menu width or back to zero. SwipeItemListener, attached to a RecyclerView, picks the row under
 * the finger on touch down and claims a clearly horizontal drag. It then scrolls that row with the
 * finger and snaps it open or closed on release. It also remembers the single open row and closes
 * it when a touch lands elsewhere.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目：第一个子View为内容（占满宽度），其余子View为右侧隐藏的菜单，
 * 由 RecyclerView 上的 SwipeItemListener 左滑打开、右滑关闭
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one child is required, and the first child sets the row's height.
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Each menu measures its own width but is forced to the content's height.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        getChildAt(0).layout(0, 0, width, height);
        // Menus start at x = width and are off-screen until scrollX is positive; on a 400 px row,
        // menus 80 and 60 px wide span 400–480 and 480–540.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
    }

    public int getMenuWidth() {
        int menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            menuWidth += getChildAt(i).getMeasuredWidth();
        }
        // Sums measured widths, so the result is 0 before the first measure pass.
        return menuWidth;
    }

    public void open() {
        // Jumps straight to the open position without animation.
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * 处理 RecyclerView 中 SwipeItemLayout 条目的横向滑动；同一时间只打开一个条目
     */
    public static class SwipeItemListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout target;
        /**
         * The row last snapped open; it is cleared when that row closes.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private int startScroll;
        private boolean dragging;

        public SwipeItemListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened != target) {
                        // 点到别处：先关闭已打开的条目，本次触摸不再下发
                        opened.close();
                        opened = null;
                        target = null;
                        // Returning true while dragging is false sends the rest of this gesture to
                        // onTouchEvent, which ignores it because target is null, so the tap never
                        // reaches a row.
                        return true;
                    }
                    if (target != null) {
                        // Starting from the current scroll lets a drag on an already open row
                        // continue from its open position.
                        startScroll = target.getScrollX();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (target != null && !dragging) {
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        // The listener takes over only when horizontal movement passes the slop
                        // and exceeds vertical movement, so vertical drags still scroll the list.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
            return dragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (target == null || !dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises scrollX, and the value is clamped to between 0
                    // and the menu width; with a 200 px menu, starting closed and moving 150 px
                    // left gives 150.
                    int x = (int) (startScroll - (e.getX() - downX));
                    target.scrollTo(Math.max(0, Math.min(x, target.getMenuWidth())), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row snaps at half the menu width: with a 200 px menu, scrollX 101 opens
                    // it and 100 closes it.
                    if (target.getScrollX() > target.getMenuWidth() / 2) {
                        target.open();
                        opened = target;
                    } else {
                        target.close();
                        if (opened == target) {
                            opened = null;
                        }
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
