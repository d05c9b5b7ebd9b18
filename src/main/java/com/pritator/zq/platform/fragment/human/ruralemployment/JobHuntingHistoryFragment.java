/*
 * Shows two history lists, registration history and signing history, as tabs over a ViewPager.
 * bindViews binds the views, builds both child fragments with their title strings, and links the
 * tab strip to the pager. onDestroyView releases the view binding.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.FragmentTabAdapter;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记历史与签约历史
 */
public class JobHuntingHistoryFragment extends BaseInflateFragment {

    private Unbinder unbinder;

    @BindView(R.id.tab_join_card)
    protected TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    protected ViewPager mViewPager;

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_join_card_info);
    }

    @Override
    public void bindViews(View view) {
        // The binder is kept so onDestroyView can clear the bound views. The tab layout and pager
        // fields are only set after this call.
        unbinder = ButterKnife.bind(this, view);
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Fragments and titles are matched by index, so the first title labels the first fragment.
        // Both lists must keep the same order and length.
        fragments.add(new RegistrationHistoryFragment());
        fragments.add(new RuralHistorySignFragment());
        List<String> titles = new ArrayList<String>();
        titles.add(AppApplication.appContext.getString(R.string.title_register_history));
        titles.add(AppApplication.appContext.getString(R.string.title_sign_history));
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));

        // Tabs are taken from the pager adapter's titles, so this must run after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is nulled after unbinding because a second unbind throws
        // IllegalStateException. The null check means repeated calls to onDestroyView do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
