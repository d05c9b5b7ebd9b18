/*
 * Turns a tap on one of seven menu rows into a CardActivity launch, passing a numeric flag derived
 * from the row position and a screen title. initMenuItems fills the inherited menuItems from a
 * string array and menuIcons with seven drawables in the same order. onMenuItemClick builds the
 * title, usually from the tapped row's text, and openPaymentDetail starts the activity.
 */
package com.pritator.zq.platform.fragment.human.insurance.payment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

/**
 * 缴费明细菜单
 */
public class InsuranceMenuFragment extends MenuFragment {

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row view is a TextView; its text becomes the title prefix.
        final String itemText = ((TextView) view).getText().toString();
        // Positions 1 and 3 use fixed titles instead of the row text; any position outside 0 to 6
        // does nothing.
        switch (position) {
            case 0:
                openPaymentDetail(position, itemText + "缴费明细");
                break;
            case 1:
                openPaymentDetail(position, "医疗保险缴费明细");
                break;
            case 2:
                openPaymentDetail(position, itemText + "缴费明细");
                break;
            case 3:
                openPaymentDetail(position, "职工补充医保缴费明细");
                break;
            case 4:
                openPaymentDetail(position, itemText + "缴费明细");
                break;
            case 5:
                openPaymentDetail(position, itemText + "缴费明细");
                break;
            case 6:
                openPaymentDetail(position, itemText + "缴费明细");
                break;
        }
    }

    @Override
    public void initMenuItems() {
        menuItems = AppApplication.appContext.getResources().getStringArray(R.array.toolbar_titles_3_2);
        // Icons are matched to titles by index, so this order must follow the string array.
        menuIcons = new int[]{
                R.drawable.social_security_2_1,
                R.drawable.social_security_2_2,
                R.drawable.social_security_2_3,
                R.drawable.social_security_2_4,
                R.drawable.social_security_2_5,
                R.drawable.social_security_2_6,
                R.drawable.social_security_2_7
        };
    }

    private void openPaymentDetail(int flag, String title) {
        Intent intent = new Intent(activity2, CardActivity.class);
        // The flag is the position offset by 200, so the fourth row (position 3) sends 203.
        intent.putExtra("flag", flag + 200);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
