/*
 * Replacement for the maker's recyclerview library, which can't be had (see XRecyclerView):
 * the last row of the list, showing whether more rows are loading or the list has ended.
 */
package com.pritator.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LoadMoreFooterView extends TextView {

    public enum LoadStatus {
        GONE, LOADING, THE_END
    }

    private LoadStatus status = LoadStatus.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setStatus(LoadStatus.GONE);
    }

    public void setStatus(LoadStatus status) {
        this.status = status;
        switch (status) {
            case LOADING:
                setText("正在加载…");
                break;
            case THE_END:
                setText("没有更多了");
                break;
            default:
                setText("");
                break;
        }
        setVisibility(status == LoadStatus.GONE ? GONE : VISIBLE);
    }

    public boolean canLoadMore() {
        return status == LoadStatus.GONE;
    }
}
