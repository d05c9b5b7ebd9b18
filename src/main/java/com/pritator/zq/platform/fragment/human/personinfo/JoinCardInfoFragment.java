/*
 * Hosts three tabbed pages (PersonInfoFragment, PersonCardFragment and PersonBaseFragment) in a
 * ViewPager tied to a TabLayout, and loads no data of its own.
 */
package com.pritator.zq.platform.fragment.human.personinfo;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.FragmentTabAdapter;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 参保信息界面
 */
public class JoinCardInfoFragment extends BaseInflateFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_join_card_info);
    }

    @Override
    public void bindViews(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_join_card);
        viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);

        // Pages and titles are paired by index, so both lists must keep the same order and length
        // when a page is added.
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new PersonInfoFragment());
        fragments.add(new PersonCardFragment());
        fragments.add(new PersonBaseFragment());

        List<String> titles=new ArrayList<>();
        titles.add(AppApplication.appContext.getString(R.string.indicator_4));
        titles.add(AppApplication.appContext.getString(R.string.indicator_5));
        titles.add(AppApplication.appContext.getString(R.string.indicator_6));

        // The child fragment manager ties the three pages' lifecycle to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(),fragments,titles));
        //保持三个界面的布局不被销毁
        viewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so that one tab is created for each adapter page.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }

}
