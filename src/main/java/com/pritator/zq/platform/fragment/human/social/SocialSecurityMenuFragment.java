/*
 * Builds a three-entry menu from the toolbar_titles_3_3 string array and three matching icons. A
 * click opens CardActivity with a flag and a title chosen by the clicked position.
 */
package com.pritator.zq.platform.fragment.human.social;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

/**
 * 社会保障菜单页面
 *
 */
public class SocialSecurityMenuFragment extends MenuFragment {

    /**
     * 启动查询页面
     *
     * @param index 条目索引
     * @param title 标题
     */
    private void startQueryActivity(int index, String title) {
        // The flag is the position plus 300, so entries 0, 1 and 2 send 300, 301 and 302.
        Intent intent = new Intent(activity, CardActivity.class);
        intent.putExtra("flag", index + 300);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void initMenuItems() {
        menuItems = AppApplication.appContext.getResources().getStringArray(R.array.toolbar_titles_3_3);
        menuIcons = new int[]{
                R.drawable.social_security_3_1,
                R.drawable.social_security_3_2,
                R.drawable.social_security_3_3,
        };
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked view is cast to TextView, so each menu item view must be one. Only position
        // 0 uses this text, appending 划拨查询 to it.
        String title = ((TextView) view).getText().toString();

        // Positions beyond 2 match no case and open nothing.
        switch (position) {
            case 0:
                startQueryActivity(position, title + "划拨查询");
                break;

            case 1:
                startQueryActivity(position, "职工养老待遇查询");
                break;

            case 2:
                startQueryActivity(position, "失业保险待遇查询");
                break;
        }
    }
}
