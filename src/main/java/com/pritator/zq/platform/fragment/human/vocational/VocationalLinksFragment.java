/*
 * Shows a five-entry menu of vocational exam links, each of which opens a web page in
 * HtmlActivity. initMenuItems supplies the titles from a string array and a matching icon array,
 * both indexed by position. On a click, the position picks the URL and the tapped row's text
 * becomes the page title. Four entries point to pages on the app server and one points to a fixed
 * external page.
 */
package com.pritator.zq.platform.fragment.human.vocational;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

/**
 * 一级子模块职业考试链接界面
 */
public class VocationalLinksFragment extends MenuFragment {

    /**
     * Shared launcher that passes the URL and title to HtmlActivity as extras.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(activity, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * The five icons must stay in the same order as the titles in the string array and as the
     * cases in onMenuItemClick.
     */
    @Override
    public void initMenuItems() {
        //列表文字
        menuItems = AppApplication.appContext.getResources().getStringArray(R.array.toolbar_titles_1_2);
        //列表图标
        menuIcons = new int[]{R.drawable.job_training_2_1, R.drawable.job_training_2_2, R.drawable.personnel_exam_3, R.drawable.job_training_2_4, R.drawable.job_training_2_5};
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Casting the clicked view requires each menu row's root view to be a TextView.
        String title = ((TextView) view).getText().toString();
        // Positions other than 0 to 4 open nothing.
        switch (position) {
            case 0:
                openWebPage(String.format("%1$s/h5/jiandingsuo.html", "http://" + AppApplication.getServer()), title);
                break;
            case 1:
                openWebPage(String.format("%1$s/h5/jiandinggongzhong.html", "http://" + AppApplication.getServer()), title);
                break;
            case 2:
                // Unlike the other entries, this one uses a fixed external address that does not
                // depend on the configured server.
                String url = "http://www.gdhrss.gov.cn/sofpro/gecs/zs/chaxun.jsp";
                openWebPage(url, title);
                break;
            case 3:
                openWebPage(String.format("%1$s/h5/quanguotongkao.html", "http://" + AppApplication.getServer()), title);
                break;
            case 4:
                openWebPage(String.format("%1$s/h5/quanshengtongkao.html", "http://" + AppApplication.getServer()), title);
                break;
        }
    }
}
