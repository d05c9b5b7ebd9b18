/*
 * Shows a training-center menu built from a string array and two icons, and opens CardActivity for
 * the tapped entry. The entry's position, offset by 100, becomes the card flag, and its text
 * becomes the card title.
 */
package com.pritator.zq.platform.fragment.human.vocational.training;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

/**
 * <p>培训中心</p>
 *
 */
public class TrainCategoryFragment extends MenuFragment {

    /**
     * 打开相关卡片
     *
     * @param flag  标志
     * @param title 标题
     */
    private void openCard(int flag, String title) {
        // Position 0 is sent as flag 100 and position 1 as 101. Both the "flag" and "title" extras
        // go to CardActivity.
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag + 100);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void initMenuItems() {
        menuItems = AppApplication.appContext.getResources().getStringArray(R.array.toolbar_titles_1_1);
        menuIcons = new int[]{R.drawable.job_training_1_1, R.drawable.job_training_1_2};
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped view is cast to TextView, so each menu item view must be one, and its visible
        // text becomes the title. Positions other than 0 and 1 do nothing.
        String title = ((TextView) view).getText().toString();
        switch (position) {
            case 0:
                openCard(position, title);
                break;
            case 1:
                openCard(position, title);
                break;
        }
    }

}
