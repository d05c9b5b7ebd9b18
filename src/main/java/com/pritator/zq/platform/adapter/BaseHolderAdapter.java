/*
 * Base list adapter that shows one fixed layout per row and leaves filling the row to subclasses.
 * The constructor stores the list, the layout and an inflater, then calls the onAttachData hook.
 * Each getView call asks ViewHolder.get for a holder, passing the recycled view and the layout,
 * hands it and the row's item to bindHolder, and returns the holder's view.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基本的adapter
 *
 * @param <T> 泛型T标识为一个bean 为确定
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    /**
     * 资源数据
     */
    private List<T> items;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 通过inflater获得视图
     */
    private LayoutInflater inflater;
    /**
     * 当前布局文件
     */
    private int layoutRes;

    /**
     * The items list must not be null, because getCount and getItem read it directly.
     */
    protected BaseHolderAdapter(Context context, List<T> items, int layoutRes) {
        super();
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        // onAttachData runs inside the base constructor, so an override runs before the subclass's
        // own field initializers and constructor body, and cannot rely on the subclass's fields
        // yet.
        onAttachData(context, items);
    }

    /**
     * 创建一个业务帮助类
     */
    private ViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        // Every getView call goes through ViewHolder.get with the recycled view, if there is
        // one.
        final ViewHolder holder = ViewHolder.get(this.context, convertView, this.layoutRes, parent, position);
        return holder;
    }

    /**
     * 为资源绑定适配器
     */
    public void onAttachData(Context context, List<T> items) {

    }

    /**
     * 绑定数据到帮助器
     */
    public abstract void bindHolder(ViewHolder h, T data, int position);

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createHolder(position, convertView, parent);
        // The holder is rebound on every call, so bindHolder must set every view in the row and
        // not rely on state left over from an earlier position.
        bindHolder(holder, getItem(position), position);
        return holder.getView();
    }


}
