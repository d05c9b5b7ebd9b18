/*
 * Supplies a ViewPager with a fixed list of fragments and one tab title per page. Page count comes
 * from the fragment list alone, and titles are read by the same index.
 */
package com.pritator.zq.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter{

	List<Fragment> fragments;
	List<String> titles;
	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}


	@Override
	public CharSequence getPageTitle(int position) {
		// titles must have at least as many entries as fragments, or this index fails for later
		// pages.
		return titles.get(position);
	}

}
