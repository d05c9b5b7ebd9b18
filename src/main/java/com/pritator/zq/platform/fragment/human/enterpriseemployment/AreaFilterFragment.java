/*
 * Lists the areas defined by two parallel string-array resources and, when one is tapped, passes
 * the choice back to the hosting job list screen. Each row shows the value, while the key is
 * handed to the all-jobs fragment as its area id. The visible text goes to the activity's area
 * label. Tab state is then reset.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.view.View;
import android.widget.AdapterView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.BaseHolderAdapter;
import com.pritator.zq.platform.adapter.ViewHolder;
import com.pritator.zq.platform.activity.job.JobListActivity;
import com.pritator.zq.platform.bean.KeyAndValue;
import com.pritator.zq.platform.fragment.base.BaseListFragment;
import com.pritator.zq.platform.util.KeyValueLoader;

import java.util.List;

/**
 * 区域筛选
 */
public class AreaFilterFragment extends BaseListFragment {

    public static AreaFilterFragment newInstance() {
        return new AreaFilterFragment();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Keys and values come from two parallel array resources, so the list's positions match
        // the adapter's positions one to one.
        final List<KeyAndValue> areaList = KeyValueLoader.getInstance().buildKeyValueList(R.array.area_key, R.array.area_value);

        BaseHolderAdapter adapter = new BaseHolderAdapter<KeyAndValue>(context, areaList, R.layout.item_tv_third1) {
            @Override
            public void bindHolder(ViewHolder holder, KeyAndValue model, int position) {
                holder.setText2(R.id.tv_title, model.getValue());
            }

        };
        // The adapter and the click listener share the same areaList, so a tapped position indexes
        // straight into it.
        listView.setAdapter(adapter);

        // The listener casts the host to JobListActivity, so this fragment only works inside that
        // activity. It first sets the visible area text, then sets the area id on the all-jobs
        // fragment, and resetTabs runs last.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((JobListActivity) getActivity()).setAreaText(areaList.get(position).getValue());
                ((JobListActivity) getActivity()).getAllJobFragment().setAreaId(areaList.get(position).getKey());

                ((JobListActivity) getActivity()).resetTabs();
            }
        });

    }

}
