/*
 * A ListView that measures itself to the full height of all its items, so it can sit inside
 * scrolling views or dialogs without scrolling itself.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：按全部条目的高度测量，用于嵌在其他可滚动的视图或弹窗中
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height, shifted right by 2 to stay clear of the mode bits, lets
        // ListView measure every item, not only those that fit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
