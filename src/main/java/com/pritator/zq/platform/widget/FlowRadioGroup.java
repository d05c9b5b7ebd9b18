/*
 * RadioGroup that lays out its visible children left to right and wraps them onto new rows when
 * the width runs out, using a fixed 10-pixel margin. onMeasure measures each child at its
 * preferred size and takes the height from the last row reached. onLayout repeats the same row
 * arithmetic to position each child, so both passes must change together. Each row's height comes
 * from the current child alone, which assumes children of equal height.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 流式RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        //可用的总宽度
        int width = r - l;
        //初始化margin
        int margin = 10;
        // left is the right edge of the current child. For example, 100-wide children in a 300
        // group end at 120 and 230; the third reaches 340, wraps, and ends at 120 on the next row.
        int left = margin;
        //当前行号
        int row = 0;
        for (int i = 0; i < childCount; i++) {
            //每个子控件
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }
            int cWidth = v.getMeasuredWidth();
            int cHeight = v.getMeasuredHeight();
            //累计行的宽度
            left = left + cWidth + margin;
            // top is actually the child's bottom edge: row r ends at (cHeight + margin) * (r + 1).
            // For example, height 40 in row 1 gives a bottom of 100 and a top of 60.
            int top = (cHeight + margin) * row + (cHeight + margin);
            if (left > width) {
                // 第一个子控件不换行
                if (i != 0) {
                    row++;
                }
                if(cWidth >= width) {
                    // A child wider than the group is shrunk to the width minus 30, so it fills a
                    // row by itself with margins on both sides.
                    cWidth = width - 3 * margin;
                }
                //换行，行宽度初始化
                left = cWidth + 2 * margin;
                //换行的高度
                top = (cHeight + margin) * row + (cHeight + margin);
            }
            // 定位 上下左右
            v.layout(left - cWidth, top - cHeight, left, top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        //初始化margin
        int margin = 10;
        //当前行已用宽度
        int width = 0;
        //初始化总高度
        int height = 3 * margin;
        //当前行号
        int row = 0;
        //初始化子控件数量
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }
            // Zero specs mean UNSPECIFIED, so each child reports its preferred size regardless of
            // the group's width.
            v.measure(0, 0);
            int cWidth = v.getMeasuredWidth();
            int cHeight = v.getMeasuredHeight();
            //累计行的宽度
            width = width + cWidth + margin;
            // height is overwritten for each child, so the result is the bottom of the last
            // visible child's row; two rows of 40-pixel buttons give 100. The initial 30 remains
            // only if no child is visible.
            height = (cHeight + margin) * row + (cHeight + margin);
            if (width > w) {
                if (i != 0) {
                    row++;
                }
                if(cWidth >= w) {
                    cWidth = w - 3 * margin;
                }
                //换行，行宽度初始化
                width = cWidth + 2 * margin;
                height = (cHeight + margin) * row + (cHeight + margin);
            }
        }

        //设置自定义ViewGroup的高度
        setMeasuredDimension(w, height);
    }



}
