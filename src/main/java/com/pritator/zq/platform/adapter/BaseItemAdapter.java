/*
 * Base ListView/GridView adapter that pairs each row view with an ItemViewHolder kept in the
 * view's tag. getView inflates a row only when there is no recycled view, then refreshes the
 * holder's position and calls the subclass's bindView. Clicks on child views that were registered
 * through the holder reach the adapter's shared itemClickListener, together with the row view and
 * the current position.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基本的GridView或者LisView的适配器
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter{
    protected Context context;
    protected List<T> items;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener longClickListener;
    private LayoutInflater inflater;
    protected int layoutId;

    public BaseItemAdapter(Context context, List<T> items,
            @LayoutRes int layoutId) {
        super();
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Hook for subclasses that need different layouts per position; by default every row uses the
     * layout given to the constructor.
     */
    public int getItemLayout(int position) {
        return this.layoutId;
    }

    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // returned row itself.
        return inflater.inflate(getItemLayout(position), parent, false);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of failing.
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list; otherwise position must lie in 0..size-1.
        return this.items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder h;
        // The holder is created only once per inflated view and stored as its tag, so a recycled
        // view must come from this adapter for the cast below to work.
        if (null == convertView) {
            convertView = createView(this.inflater, position, parent);
            h = new ItemViewHolder(convertView);
            convertView.setTag(h);
        } else {
            // 复用的时候，同时绑定数据
            h = (ItemViewHolder) convertView.getTag();
        }
        // Holders are reused across positions, so the position must be refreshed before binding;
        // otherwise clicks would report the row the view showed earlier.
        h.setPosition(position);
        bindView(position, h, parent);
        return convertView;
    }

    public abstract void bindView(int position, ItemViewHolder h, ViewGroup parent);

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inner, not static, class: its click handlers read the enclosing adapter's listener fields at
     * click time, so a listener set later still applies to existing rows.
     */
    public class ItemViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private int position; // 当前项索引位置
        private View itemView; // 当前项视图
        private ViewDataBinding binding; // 当前绑定器

        public ItemViewHolder(View view) {
            super();
            this.itemView = view;
            try {
                // An exception from the binding call is swallowed, and binding stays null.
                binding = DataBindingUtil.bind(view);
            } catch (Exception e) {
                //TODO:打印详细信息
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public View findView(@IdRes int id) {
            return this.itemView.findViewById(id);
        }

        /**
         * Registers this holder as a click handler on one child only if that id exists in the row;
         * only click, not long click, is attached here.
         */
        public void setChildClickListener(@IdRes int id) {
            if (this.itemView.findViewById(id) != null) {
                this.itemView.findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, view, this.position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false when no long-click listener is set leaves the event unconsumed.
            if (longClickListener != null) {
                return longClickListener.onItemLongClick(this.itemView, v, this.position);
            }
            return false;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View itemView, View view, int position);
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(View itemView, View view, int position);
    }
}
