/*
 * A GridView that measures itself to the full height of all its rows, so it can sit inside a list
 * item without scrolling.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部条目的高度测量，用于嵌在ListView的条目中（工种选择）
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height, shifted right by 2 to stay clear of the mode bits, lets
        // GridView measure every row, not only those that fit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
