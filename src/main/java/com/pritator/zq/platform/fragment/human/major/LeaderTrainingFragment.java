/*
 * Shows a two-entry menu. After a verification check it opens CivilAllowanceActivity for the
 * picked entry, passing the entry's title and a numeric tag.
 */
package com.pritator.zq.platform.fragment.human.major;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CivilAllowanceActivity;
import com.pritator.zq.platform.fragment.base.MenuFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.VerifyChecker;

/**
 * Description : 高层次人才培养
 */

public class LeaderTrainingFragment extends MenuFragment {

    String[] urls = {"http://www.cadre-training.example//WebPortal/Article/Index.aspx?pid=7&cid=9",
            "http://www.cadre-training.example//WebPortal/Article/EduCourseList.aspx?pid=7&cid=27"};

    @Override
    public void initMenuItems() {
        // menuItems and menuIcons are parallel arrays: entry i uses label i and icon i.
        menuItems = new String[]{
                AppApplication.appContext.getString(R.string.result_query_2),
                AppApplication.appContext.getString(R.string.result_query_3),
        };
        menuIcons = new int[]{
                R.drawable.leader_training_2,
                R.drawable.leader_training_3,
        };
    }

    @Override
    protected void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the check fails, no activity is started. VerifyChecker receives the login's isCheck
        // value and the current activity.
        if (VerifyChecker.getInstance().checkVerifyStatus(AppApplication.getLoginInfo().getIsCheck(), getActivity()))
        {
            Intent intent = new Intent(activity2, CivilAllowanceActivity.class);
            intent.putExtra("ctitle", menuItems[position]);
            // The tag is offset by 4, so the first entry sends 4 and the second sends 5.
            intent.putExtra("tag", position + 4);
            startActivity(intent);
        }
    }

}
