/*
 * A wheel picker that draws a circular list of strings around a selected index and moves the
 * selection as the finger drags. selectedIndex and the pixel offset together give the wheel's
 * position. When offset passes half an item height, the selection moves one step and offset
 * shrinks by a full item. On release, offset snaps to zero and the listener receives the index.
 * setDataList and setInitPosition keep selectedIndex within the list.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 循环滚轮选择器：上下拖动选择，松手后停在最近的一项并回调其下标
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private ArrayList<String> dataList = new ArrayList<>();
    private int selectedIndex;
    private float offset; // 拖动的偏移（像素），正值向下
    private float lastY;
    /**
     * Fixed at construction; row spacing and drag thresholds are measured in this unit.
     */
    private final float itemHeight;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueCallback loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(ArrayList<String> list) {
        dataList = list;
        // Only an index past the end is clamped, and an empty list sets it to 0.
        if (selectedIndex >= list.size()) {
            selectedIndex = Math.max(list.size() - 1, 0);
        }
        invalidate();
    }

    public void setInitPosition(int position) {
        // An out-of-range position is ignored, but offset is still reset.
        if (position >= 0 && position < dataList.size()) {
            selectedIndex = position;
        }
        offset = 0;
        invalidate();
    }

    public void setLoopListener(ValueCallback listener) {
        loopListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Width follows the parent; the height requests five 40 dp rows, limited by the parent's
        // spec.
        setMeasuredDimension(width, resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) return;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // drawText places the baseline, so this shift puts the text's vertical middle on y.
        float baseline = -(normalPaint.descent() + normalPaint.ascent()) / 2f;
        // With five visible items, i runs from -3 to 3, so one extra row above and below is
        // painted for rows sliding in.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            // The double modulo wraps negative indices; with size 10, selectedIndex 1 and i = -3,
            // (-2 % 10 + 10) % 10 = 8.
            int index = ((selectedIndex + i) % size + size) % size;
            float y = centerY + i * itemHeight + offset;
            // Only the row within half an item of the centre uses the selected paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? selectedPaint : normalPaint;
            canvas.drawText(dataList.get(index), x, y + baseline, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, normalPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, normalPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = dataList.size();
        if (size == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with itemHeight 100: a 130 px drag down makes offset 130, which is over
                // 50, so offset becomes 30 and the index goes down by one, wrapping from 0 to the
                // last item.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 每拖过一项的高度，选中项随之移动（循环）
                while (offset > itemHeight / 2) {
                    offset -= itemHeight;
                    selectedIndex = (selectedIndex - 1 + size) % size;
                }
                while (offset < -itemHeight / 2) {
                    offset += itemHeight;
                    selectedIndex = (selectedIndex + 1) % size;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停在最近的一项
                offset = 0;
                invalidate();
                // Fires on every release or cancel, even when the selection did not change.
                if (loopListener != null) {
                    loopListener.onValueChanged(selectedIndex);
                }
                break;
        }
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }
}
