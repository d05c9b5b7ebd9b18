/*
 * Grid/list adapter for function entries: each string title, optionally paired with an image
 * resource id, becomes a Picture item. A non-zero layoutId selects a custom row layout; 0 selects
 * the default item_function layout. getView writes the title into a TextView with id title and
 * sets an icon above it through DrawableHelper.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.Picture;
import com.pritator.zq.platform.util.DrawableHelper;
import com.pritator.zq.platform.global.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends BaseAdapter{

	private List<Picture> pictures;
	private LayoutInflater inflater;
	private int layoutId = 0;
	/**
	 * Items are built once here from the title array, and layoutId keeps its default 0, which
	 * selects the built-in row layout.
	 */
	public FunctionAdapter(Context context, String[] title){
		pictures = new ArrayList<Picture>();
		inflater = LayoutInflater.from(context);
		for(int i=0; i<title.length; i++) {
			Picture p = new Picture(title[i]);
			pictures.add(p);
		}
	}
	public FunctionAdapter(Context context, String[] title, int layoutId){
		this(context, title);
		this.layoutId = layoutId;
	}

	public FunctionAdapter(Context context, String[] title, int[] resId) {
		pictures = new ArrayList<Picture>();
		inflater = LayoutInflater.from(context);
		// The loop length comes from resId, so title must have at least resId.length entries; any
		// extra titles are dropped.
		for(int i=0; i<resId.length; i++){
			Picture p = new Picture(title[i], resId[i]);
			pictures.add(p);
		}
	}
	public FunctionAdapter(Context context, String[] title, int[] resId, int layoutId) {
		this(context, title, resId);
		this.layoutId = layoutId;
	}
	@Override
	public int getCount() {
		return pictures != null ? pictures.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionHolder holder;
		// Rows are inflated with a null parent, so the list supplies layout params when it
		// attaches the row.
		if(convertView == null){
			if (layoutId != 0) {
				convertView = inflater.inflate(layoutId, null);
			}
			else {
				convertView = inflater.inflate(R.layout.item_function, null);
			}
			holder = new FunctionHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (FunctionHolder) convertView.getTag();
		}
		holder.title.setText(pictures.get(position).getTitle());
		// With a custom layout the icon and arrow are set only when the image id is non-zero. With
		// the default layout the top drawable is always set, and items built without image ids
		// carry an image id of 0.
		if (layoutId != 0) {
			if (pictures.get(position).getImageId() != 0) {
				DrawableHelper.setTopAndArrowDrawables(AppApplication.appContext, holder.title, pictures.get(position).getImageId());
			}
		}
		else {
			DrawableHelper.setTopDrawable(AppApplication.appContext, holder.title, pictures.get(position).getImageId());
		}

		return convertView;
	}

	static class FunctionHolder{
		public TextView title;
	}
}
