/*
 * Grid adapter that shows one CheckBox per TypeBean and reports how many beans are checked. Each
 * bind copies the bean's checked flag into the CheckBox and routes its clicks through the base
 * holder to the adapter's itemClickListener. JobTypeAdapter sets that listener and updates the
 * beans, so the beans and not the CheckBoxes hold the selection state.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.TypeBean;

import java.util.List;

public class TypeCheckAdapter extends BaseItemAdapter<TypeBean> {


    public TypeCheckAdapter(Context context, List<TypeBean> items) {
        super(context, items, R.layout.item_job_type_checkbox);
    }

    /**
     * Scans the list twice: once for the log message and once for the returned value.
     */
    public int countChecked() {
        Log.v("Adapter","sumChecked = " + sumChecked());
        return sumChecked();
    }

    /**
     * 执行循环统计
     */
    private int sumChecked() {
        // 最后的求和结果
        int sum = 0;
        // A null or empty list counts as 0 checked.
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // 缓存对象
                TypeBean ts = items.get(i);
                if (ts.isChecked()) {
                    sum++;// 统计选中项的数目
                }
            }
        }
        // 返回统计的结果
        return sum;
    }


    @Override
    public void bindView(int position, ItemViewHolder h, ViewGroup parent) {
        TypeBean ts = items.get(position);
        CheckBox cb = (CheckBox) h.findView(R.id.item_grid_checkbox);
        cb.setText(ts.getName());
        // The state is overwritten from the bean on every bind, so a click that toggles the
        // CheckBox lasts only if the click listener updates the bean before the grid refreshes.
        cb.setChecked(ts.isChecked());
        h.setChildClickListener(R.id.item_grid_checkbox);
    }
}
