/*
 * Shows a three-entry menu; each entry opens ResultQueryActivity with its title and its position
 * as the tag.
 */
package com.pritator.zq.platform.fragment.human.major;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.ResultQueryActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

/**
 * Description : 成绩查询
 */

public class ResultQueryFragment extends MenuFragment {

    @Override
    public void initMenuItems() {
        // Labels and icons are paired by index, so both arrays must keep the same length and
        // order.
        menuItems = new String[]{
                AppApplication.appContext.getString(R.string.leader_training_item_1),
                AppApplication.appContext.getString(R.string.leader_training_item_2),
                AppApplication.appContext.getString(R.string.leader_training_item_3),
        };
        menuIcons = new int[]{
                R.drawable.result_query_1,
                R.drawable.result_query_2,
                R.drawable.result_query_3,
        };
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity2, ResultQueryActivity.class);
        // The tag is the raw 0-based position, so it is 0, 1 or 2.
        intent.putExtra("tag", position);
        intent.putExtra("ctitle", menuItems[position]);
        startActivity(intent);
    }

}
