/*
 * Shows a job list screen that hosts four fragments in one container: the full job list at tab 0,
 * and area, job category and other filters at tabs 1 to 3. The three filter tabs are reached
 * through radio buttons. showTab creates each fragment the first time it is needed and adds it
 * under its index as tag. onCreate uses those tags to find fragments kept by the fragment manager
 * after the activity is recreated. Each switch hides the other fragments and shows the chosen one
 * in a single transaction. Back, from the toolbar or the key, leaves from tab 0; from any other
 * tab it unchecks the filters and returns to tab 0.
 */
package com.pritator.zq.platform.activity.job;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.AreaFilterFragment;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.JobCategoryFragment;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.JobFilterFragment;
import com.pritator.zq.platform.fragment.human.enterpriseemployment.JobListFragment;

/*
* 就业岗位
* */
public class JobListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Looked up in initData after the first showTab(0). onCheckedChanged maps their ids to tabs 1
     * to 3, and the set*Text methods change their labels.
     */
    private RadioGroup radioGroup;
    private RadioButton areaRadio;
    private RadioButton jobRadio;
    private RadioButton otherRadio;
    // 当前fragment标签
    private int currentTab = -1;
    /**
     * Each fragment is null until showTab first needs it or onCreate finds it under its tag, so
     * every use checks for null.
     */
    private JobListFragment allJobFragment;
    private AreaFilterFragment areaJobFragment;
    private JobCategoryFragment positionJobFragment;
    private JobFilterFragment otherJobFragment;
    /**
     * 隐藏当前索引以外的Fragment
     *
     * @param ft    事务
     * @param index 索引
     */
    private void hideFragments(FragmentTransaction ft, int index) {
        // Only fragments that exist are hidden, because a null one was never added. Each case
        // skips the fragment at that index so showTab can show it in the same transaction. An
        // index outside 0 to 3 hides nothing.
        switch (index) {
            case 0:
                if (areaJobFragment != null) {
                    ft.hide(areaJobFragment);
                }
                if (positionJobFragment != null) {
                    ft.hide(positionJobFragment);
                }
                if (otherJobFragment != null) {
                    ft.hide(otherJobFragment);
                }

                break;
            case 1:
                if (allJobFragment != null) {
                    ft.hide(allJobFragment);
                }
                if (positionJobFragment != null) {
                    ft.hide(positionJobFragment);
                }
                if (otherJobFragment != null) {
                    ft.hide(otherJobFragment);
                }
                break;
            case 2:
                if (allJobFragment != null) {
                    ft.hide(allJobFragment);
                }
                if (areaJobFragment != null) {
                    ft.hide(areaJobFragment);
                }
                if (otherJobFragment != null) {
                    ft.hide(otherJobFragment);
                }
                break;
            case 3:
                if (allJobFragment != null) {
                    ft.hide(allJobFragment);
                }
                if (areaJobFragment != null) {
                    ft.hide(areaJobFragment);
                }
                if (positionJobFragment != null) {
                    ft.hide(positionJobFragment);
                }
                break;
        }
    }

    private void initTitle() {
        initToolbar();
        titleView.setText(R.string.title_job_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        // initTitle runs before initData because initData attaches its listener to the toolbar
        // after initToolbar has been called.
        initTitle();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager still holds the fragments showTab added under tags "0" to
        // "3". Picking them up here stops showTab from adding a second copy of each.
        allJobFragment = (JobListFragment) fm.findFragmentByTag("0");
        areaJobFragment = (AreaFilterFragment) fm.findFragmentByTag("1");
        positionJobFragment = (JobCategoryFragment) fm.findFragmentByTag("2");
        otherJobFragment = (JobFilterFragment) fm.findFragmentByTag("3");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void resetTabs() {
        // clearCheck makes onCheckedChanged receive -1, which matches no case, so only the
        // explicit showTab(0) switches the fragment. Clearing also lets the same radio button fire
        // a change the next time it is picked.
        clearTabChecks();
        showTab(0);
    }

    public JobListFragment getAllJobFragment() {
        return allJobFragment;
    }

    /**
     * Builds one transaction that adds the target fragment on first use, hides the others, shows
     * the target and commits. For example, the first showTab(2) adds a JobCategoryFragment with
     * tag "2", hides the list fragment and any other fragment present, and sets currentTab to 2.
     */
    public void showTab(int idx) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (idx) {
            case 0:
                if (allJobFragment == null) {
                    allJobFragment = JobListFragment.newInstance();
                    ft.add(R.id.fl_content, allJobFragment, String.valueOf(idx));
                }
                hideFragments(ft, idx);
                ft.show(allJobFragment);
                currentTab = idx;
                break;
            case 1:
                if (areaJobFragment == null) {
                    areaJobFragment = AreaFilterFragment.newInstance();
                    ft.add(R.id.fl_content, areaJobFragment, String.valueOf(idx));
                }
                hideFragments(ft, idx);
                ft.show(areaJobFragment);
                currentTab = idx;
                break;
            case 2:
                if (positionJobFragment == null) {
                    positionJobFragment = JobCategoryFragment.newInstance();
                    ft.add(R.id.fl_content, positionJobFragment, String.valueOf(idx));
                }
                hideFragments(ft, idx);
                ft.show(positionJobFragment);
                currentTab = idx;
                break;
            case 3:
                if (otherJobFragment == null) {
                    otherJobFragment = JobFilterFragment.newInstance();
                    ft.add(R.id.fl_content, otherJobFragment, String.valueOf(idx));
                }
                hideFragments(ft, idx);
                ft.show(otherJobFragment);
                currentTab = idx;
                break;
            default:
                // Only indices 0 to 3 exist. Any other index throws before commit, so the
                // transaction is never committed.
                throw new IllegalArgumentException("非法参数");
        }
        ft.commit();
    }

    public void setJobText(String info) {
        jobRadio.setText(info);
    }

    public void setAreaText(String info) {
        areaRadio.setText(info);
    }

    @Override
    protected void initData() {
        super.initData();
        // Tab 0 is shown before the radio views are looked up, which works because showTab does
        // not touch them.
        showTab(0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the list tab, back closes the screen. On a filter tab it returns to the list
                // and unchecks every filter button.
                if (currentTab == 0) {
                    finish();
                } else
                    resetTabs();
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        areaRadio = (RadioButton) findViewById(R.id.rbtn_area);
        jobRadio = (RadioButton) findViewById(R.id.rbtn_job);
        otherRadio = (RadioButton) findViewById(R.id.rbtn_other);
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setOtherText(String info) {
        otherRadio.setText(info);
    }

    public void clearTabChecks() {
        radioGroup.clearCheck();
    }

    public RadioButton getAreaRadio() {
        return areaRadio;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only the three filter buttons map to tabs. The -1 that clearCheck sends falls through
        // with no action.
        switch (checkedId) {
            case R.id.rbtn_area:
                showTab(1);
                break;
            case R.id.rbtn_job:
                showTab(2);
                break;
            case R.id.rbtn_other:
                showTab(3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first event of a held key. Back is consumed by
        // returning true. Other keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentTab == 0) {
                finish();
            } else
                resetTabs();
            return true;

        }
        return false;
    }
}
