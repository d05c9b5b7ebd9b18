/*
 * Replacement for the maker's recyclerview library, which can't be had (see XRecyclerView):
 * wraps an adapter and fades its rows in as they first appear.
 */
package com.pritator.library.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
    private boolean firstOnly = true;
    private int duration = 300;
    private int lastAnimated = -1;

    @SuppressWarnings("unchecked")
    public ItemAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
        if (!firstOnly || position > lastAnimated) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(duration).start();
            lastAnimated = Math.max(lastAnimated, position);
        } else {
            holder.itemView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrapped.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrapped.unregisterAdapterDataObserver(observer);
    }
}
