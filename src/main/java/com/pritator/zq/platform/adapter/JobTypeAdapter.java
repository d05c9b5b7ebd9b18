/*
 * Shows job-type groups as rows: each row has the group name and a GridView whose TypeCheckAdapter
 * comes from the group bean. Before binding a grid, bindView chooses that grid's click behaviour
 * from the total number of checked types across all groups compared with maxSelect. Both click
 * modes update the beans and the shared selectedTypes list, then refresh the grid and this
 * adapter. Refreshing this adapter makes bindView run again and pick the mode anew.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.JobTypeListBean;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JobTypeAdapter extends BaseItemAdapter<JobTypeListBean> {

	private int maxSelect = 0; // 最多选择几个？
	/**
	 * Shared across all groups; each entry is a checked TypeBean, compared by id ignoring case.
	 */
	private List<TypeBean> selectedTypes = new ArrayList<TypeBean>();

	public JobTypeAdapter(Context context, List<JobTypeListBean> items, int maxselect) {
		super(context, items, R.layout.item_job_type2);
		this.maxSelect = maxselect;
	}

	/**
	 * 绑定GridView 到已达上限状态：点击只能取消选中
	 */
	private void bindLimitReached(final TypeCheckAdapter adapter, final List<TypeBean> types) {
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, View view, int position) {
				if (view.getId() == R.id.item_grid_checkbox) {
					TypeBean bean = types.get(position);
					if (!bean.isChecked()) {
						ToastUtils.showToastWithDuration(context, "最多只能选" + maxSelect + "个工种", Toast.LENGTH_LONG);
					}
					bean.setChecked(false);
					// 移除TypeAdapter中的选项，并去重
					Iterator<TypeBean> iterator = selectedTypes.iterator();
					while (iterator.hasNext()) {
						TypeBean selected = iterator.next();
						if (selected.getId().equalsIgnoreCase(bean.getId())) {
							iterator.remove(); // 移除已选列表中的该元素
						}
					}
					// 触发更新数据源和视图
					adapter.notifyDataSetChanged();
					JobTypeAdapter.this.notifyDataSetChanged();// 父类更新
				}
			}
		});
	}

	/**
	 * Linear scan; returns true when no entry in selectedTypes has this id, ignoring case,
	 * including when the list is empty.
	 */
	private boolean isNotSelected(String typeId) {
		boolean flag = true;
		for (int i = 0; i < selectedTypes.size(); i++) {
			TypeBean tb1 = selectedTypes.get(i);
			if (tb1.getId().equalsIgnoreCase(typeId)) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * 绑定GridView 到单选状态
	 */
	private void bindSingleSelect(final TypeCheckAdapter adapter, final List<TypeBean> types) {
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, View view, int position) {
				if (view.getId() == R.id.item_grid_checkbox) {

					Iterator<TypeBean> iterator = selectedTypes.iterator();
					TypeBean bean = types.get(position);
					int count = types.size();
					if (bean.isChecked()) {
						// 如果原来是选中状态，点击后变为非选中
						bean.setChecked(false);
						// 移除TypeAdapter中的选项，并去重
						while (iterator.hasNext()) {
							TypeBean selected = iterator.next();
							if (selected.getId().equalsIgnoreCase(bean.getId())) {
								iterator.remove(); // 移除已选列表中的该元素
							}
						}
					} else {
						// 如果原来是非选中状态，点击后变为选中
						for (int i = 0; i < count; i++) {
							types.get(i).setChecked(i == position);
						}
						bean.setChecked(true);
						// On an empty list the first block adds the bean. The second block then
						// finds the same id already present and skips it, so the bean is added
						// once.
						if (selectedTypes == null || selectedTypes.size() == 0) {
							selectedTypes.add(bean); // 选中js已选工种
						}
						if (selectedTypes != null && selectedTypes.size() > 0) {
							if (isNotSelected(bean.getId())) {
								selectedTypes.add(bean); // 选中js已选工种
							}
						}
					}
					// 触发更新数据源和视图
					adapter.notifyDataSetChanged();
					JobTypeAdapter.this.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 返回所有选中项的总和
	 */
	public int countAllChecked() {
		int sum = sumAllChecked();
		Log.v("Adapter", "sum = " + sum);
		return sum;
	}

	/**
	 * 统计所有项目的选中数
	 */
	private int sumAllChecked() {
		int sum = 0;
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				TypeCheckAdapter adapter = items.get(i).getAdapter();
				sum += adapter.countChecked();
			}
		}
		return sum;
	}

	@Override
	public void bindView(int position, ItemViewHolder h, ViewGroup parent) {

		JobTypeListBean bean = items.get(position);
		TextView txt = (TextView) h.findView(R.id.tv_item_job_type);
		txt.setText(bean.getName());
		GridView grid = (GridView) h.findView(R.id.grid_item_job_type);
		TypeCheckAdapter adapter = bean.getAdapter();

		// Example with maxSelect 3 and 3 types checked overall: a group that already has one
		// checked type stays in single-select mode and can switch its choice. A group with none
		// checked gets limit mode, where clicks only uncheck.
		if (countAllChecked() < maxSelect || adapter.countChecked() != 0) {
			bindSingleSelect(adapter, bean.getData());
		} else {
			bindLimitReached(adapter, bean.getData());
		}
		// The click listener is set before the adapter is attached, so the grid's first binding
		// already uses the chosen mode.
		grid.setAdapter(adapter);

	}

	public List<TypeBean> getSelectedTypes() {
		return selectedTypes;
	}


}
