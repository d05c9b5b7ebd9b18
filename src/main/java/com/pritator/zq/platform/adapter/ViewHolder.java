/*
 * Holds one inflated list row for view reuse in a list adapter. The constructor inflates the
 * layout and stores the holder in the root view's tag, and get returns that stored holder whenever
 * the adapter passes back a recycled convertView, so each row is inflated only once. findView,
 * setText2 and setTextColor2 then look up child views inside that row.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder{
    private int position;
    public View view;

    public ViewHolder(Context context, int layoutId, ViewGroup parent, int position) {
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Set only when the holder is created; a holder reused through get keeps the position it
        // was created with.
        this.position = position;
        view.setTag(this);
    }
    //获取ViewHolder
    public static ViewHolder get(Context context, View convertView, int layoutId, ViewGroup parent, int position) {
        ViewHolder holder;
        if (convertView == null) {
             holder = new ViewHolder(context, layoutId, parent, position);
        } else {
            // The convertView passed in must have been created by this class, so its tag is a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }
    //获取View
    public View getView() {
        return view;
    }
    //通过viewId获取控件
    public <T extends View> T findView(int viewId) {
        // The cast is not checked here; asking for the wrong view type fails with a
        // ClassCastException where the result is used.
        return (T)view.findViewById(viewId);
    }
    public void setTextColor2(int viewId,int color){
        // The id must belong to a TextView or subclass inside this row.
        TextView textView = findView(viewId);
        textView.setTextColor(color);
    }
    public void setText2(int viewId,String text){
        TextView textView = findView(viewId);
        textView.setText(text);
    }
}
