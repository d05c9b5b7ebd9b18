/*
 * Builds a four-entry menu of civil-allowance items and opens CivilAllowanceActivity for whichever
 * entry is tapped. MenuFragment supplies the list machinery; this class only fills the label and
 * icon arrays and handles the click.
 */
package com.pritator.zq.platform.fragment.card;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CivilAllowanceActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

public class CivilAllowanceFragment extends MenuFragment {

    @Override
    public void initMenuItems() {
        // Labels and icons are matched by array index, so both arrays must keep the same length
        // and order.
        menuItems = new String[]{
                AppApplication.appContext.getString(R.string.civil_allowance_item_1),
                AppApplication.appContext.getString(R.string.civil_allowance_item_2),
                AppApplication.appContext.getString(R.string.civil_allowance_item_3),
                AppApplication.appContext.getString(R.string.civil_allowance_item_4),
        };

        menuIcons = new int[]{
                R.drawable.civil_allowance_1,
                R.drawable.civil_allowance_2,
                R.drawable.civil_allowance_3,
                R.drawable.civil_allowance_4,
        };
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent,
                                   View view,
                                   int position,
                                   long id) {
        // The tapped label travels as "ctitle" and its zero-based index as "tag", so reordering
        // the arrays changes which tag the activity receives.
        Intent intent = new Intent(activity2, CivilAllowanceActivity.class);
        intent.putExtra("ctitle", menuItems[position]);
        intent.putExtra("tag", position);
        activity2.startActivity(intent);
    }
}
