/*
 * Recycler adapter for a filter screen that mixes String section titles with Item entries. Strings
 * get view type 0 and a title layout; everything else gets type 1 and a text row. Each entry row
 * shows the item's title with its drawable above the text. Clicking an entry reports the text view
 * and the bound position to TitleClickListener.
 */
package com.pritator.zq.platform.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.Item;
import com.pritator.zq.platform.global.AppApplication;

import java.util.List;

/**
 * 【筛选】列表适配器
 *
 */
public class TitleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items; //数据
    private TitleClickListener listener;

    public TitleListAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            //初始化标题
            TitleHolder title = (TitleHolder) holder;
            // Rows of view type 0 come only from String items, so this cast matches
            // getItemViewType.
            title.getTitleView().setText((String) items.get(position));
        } else if (holder instanceof TextItemHolder) {
            //初始化条目
            final TextItemHolder h = (TextItemHolder) holder;
            if (h != null) {
                h.getTextView().setText(((Item) items.get(position)).getTitle());

                // The item's drawable value is used as a resource id, so it must name an existing
                // drawable.
                int drawable = ((Item) items.get(position)).getDrawable();
                Resources rs = AppApplication.appContext.getResources();
                Drawable d = rs.getDrawable(drawable);
                // setCompoundDrawables draws with the bounds already set, so they are set to the
                // drawable's minimum size first.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                h.getTextView().setCompoundDrawables(null, d, null, null);

                // A new click listener is made on every bind and captures this bind's position, so
                // the reported position is where the row was last bound.
                h.getTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(h.getTextView(), position);
                        }
                    }
                });
            }
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    public static class TextItemHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TextItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.items);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    public interface TitleClickListener {
        public void onItemClick(View holder, int position);
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a String is treated as an Item when bound.
        return items.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Title and entry views are inflated from the application context with a null parent.
            View v_parent = View.inflate(AppApplication.appContext, R.layout.recyclerview_title, null);

            return new TitleHolder(v_parent);
        }

        View v_parent = View.inflate(AppApplication.appContext, R.layout.recyclerview_items, null);
        return new TextItemHolder(v_parent);
    }

}
