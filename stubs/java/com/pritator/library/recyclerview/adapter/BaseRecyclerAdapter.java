/* Replacement for the maker's recyclerview library, which can't be had (see XRecyclerView): a list adapter over one row layout. */
package com.pritator.library.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritator.library.recyclerview.holder.ViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position);
    }

    protected final Context context;
    protected final int layoutId;
    protected final List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void convert(ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
