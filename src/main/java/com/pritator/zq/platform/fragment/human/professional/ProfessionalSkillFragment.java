/*
 * Shows a one-entry menu that opens HtmlActivity on a fixed web page, passing the entry's label as
 * the title.
 */
package com.pritator.zq.platform.fragment.human.professional;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;

/**
 * Description : 专业技术人员
 */

public class ProfessionalSkillFragment extends MenuFragment {
    /**
     * The same page is loaded for every entry; with a single entry, position only selects the
     * title.
     */
    private String url = "http://www.gdhrss.gov.cn/gdweb/ggfw/web/pub/mainpage/mainpagezyjs!zscx.do";

    @Override
    public void initMenuItems() {
        // menuItems and menuIcons must stay the same length, since entry i uses label i and icon
        // i.
        menuItems = new String[]{
                AppApplication.appContext.getString(R.string.professional_skill_item_3),
        };
        menuIcons = new int[]{
                R.drawable.ic_professional_skill_03,
        };
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity2, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", menuItems[position]);
        startActivity(intent);

    }

}
