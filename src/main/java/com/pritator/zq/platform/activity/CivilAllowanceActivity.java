/*
 * Shows one civil assistance or human resource query screen in R.id.content, chosen by the "tag"
 * intent extra, with the "ctitle" extra as the toolbar title. onCreate checks both extras and sets
 * up the toolbar. It then asks createFragment for a fragment and commits it only when one is
 * returned. The back icon closes the activity through onClick.
 */
package com.pritator.zq.platform.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.fragment.card.FiveGuaranteeFragment;
import com.pritator.zq.platform.fragment.card.MedicalAidFragment;
import com.pritator.zq.platform.fragment.card.MinimumLivingFragment;
import com.pritator.zq.platform.fragment.card.TemporaryAssistFragment;
import com.pritator.zq.platform.fragment.human.major.CourseQueryFragment;
import com.pritator.zq.platform.fragment.human.major.ResultQueryFragment;
import com.pritator.zq.platform.fragment.human.examination.PersonnelExamItem6Fragment;
import com.pritator.zq.platform.fragment.human.examination.PersonnelExamItem7Fragment;
import com.pritator.zq.platform.fragment.human.skill.ProfessionalSkillItem1Fragment;
import com.pritator.zq.platform.fragment.human.skill.ProfessionalSkillItem2Fragment;

/**
 * 民政保障（Activity）。
 */
public class CivilAllowanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds a fresh fragment for the given tag. Each case must produce a BaseInflateFragment
     * subclass because of the variable's declared type. The result is a local, so tag 6 and
     * unknown tags return null rather than an earlier fragment, unlike CardActivity.
     */
    public Fragment createFragment(int index) {
        BaseInflateFragment fragment = null;
        switch (index) {
            case 0://农村五保
                fragment = new FiveGuaranteeFragment();
                break;
            case 1://最低生活保障
                fragment = new MinimumLivingFragment();
                break;
            case 2://医疗救助
                fragment = new MedicalAidFragment();
                break;
            case 3://临时救助
                fragment = new TemporaryAssistFragment();
                break;

            //　人社
            case 4://课程查询
                fragment = new CourseQueryFragment();
                break;
            case 5://结果查询
                fragment = new ResultQueryFragment();
                break;
            case 6://　课程打印（暂无）
                break;
            case 7://　考试安排
                fragment = new PersonnelExamItem6Fragment();
                break;
            case 8://　考试缴费
                fragment = new PersonnelExamItem7Fragment();
                break;
            case 9://三类人员初始登记
                fragment = new ProfessionalSkillItem1Fragment();
                break;
            case 10://三类人员资格再认定
                fragment = new ProfessionalSkillItem2Fragment();
                break;
            default:
                // Unknown tags only print a stack trace, and the caught exception leaves fragment
                // null.
                try {
                    throw new IllegalArgumentException("index out of boundary");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        // A missing tag reads as -1 and a missing title as empty, and either one leads to
        // finish(). Tag 0 is a valid screen here.
        int tag = getIntentExtras().getInt("tag", -1);
        String ctitle = getIntentExtras().getString("ctitle", "");
        if (tag == -1 || TextUtils.isEmpty(ctitle)) {
            finish();
        }
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.back_selector);
        // The title always comes from the intent, since no case in createFragment changes it.
        titleView.setText(ctitle);
        toolbar.setNavigationOnClickListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = createFragment(tag);
        if (null != fragment) {
            // Added without a tag, so the fragment can only be found by its container id.
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }
    }

    /**
     * Bound to the toolbar navigation icon, so tapping back closes the activity.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
