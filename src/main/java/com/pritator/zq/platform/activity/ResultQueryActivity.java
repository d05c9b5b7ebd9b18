/*
 * Hosts one query fragment selected by the "tag" extra, with the toolbar title taken from
 * "ctitle". createFragment maps 0, 1 and 2 to the ID card, technical score and major query
 * fragments. The toolbar arrow calls onClick, which finishes the activity.
 */
package com.pritator.zq.platform.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.fragment.human.major.IdCardQueryFragment;
import com.pritator.zq.platform.fragment.human.major.MajorQueryFragment;
import com.pritator.zq.platform.fragment.human.major.TechnicalScoreQueryFragment;

public class ResultQueryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_card);
        int index = getIntentExtras().getInt("tag", -1);
        String title = getIntentExtras().getString("ctitle", "");
        // Finishes when either the tag or the title is missing; the toolbar and title are still
        // set up afterwards.
        if (index == -1 || TextUtils.isEmpty(title)) {
            finish();
        }
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.back_selector);
        titleView.setText(title);
        toolbar.setNavigationOnClickListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = createFragment(index);
        // An unknown index gives a null fragment, so no transaction is committed and the content
        // area stays empty.
        if (fragment != null) {
            ft.replace(R.id.content, fragment);
            ft.commit();
        }
    }

    /**
     * Indexes 0 to 2 each create a new fragment. Any other index logs an IllegalArgumentException
     * stack trace inside the method and returns null instead of throwing.
     */
    public Fragment createFragment(int index) {
        BaseHeaderRecyclerFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new IdCardQueryFragment();
                break;
            case 1:
                fragment = new TechnicalScoreQueryFragment();
                break;
            case 2:
                fragment = new MajorQueryFragment();
                break;
            default:
                try {
                    throw new IllegalArgumentException("index out of boundary");
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                break;
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        finish();
    }


}
