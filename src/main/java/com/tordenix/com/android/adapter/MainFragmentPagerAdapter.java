/*
 * Supplies a FragmentPagerAdapter with pages taken straight from a caller-supplied fragment list,
 * so the page count and page order follow that list.
 */
package com.tordenix.com.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @详细描述: Fragment适配器
 *
 */
public final class MainFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;
	List<Fragment> fragments;

	public MainFragmentPagerAdapter(final FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;

	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(final int position) {

		// The position indexes the held list directly; the list is kept by reference, so later
		// changes to it change the count and the items.
		return fragments.get(position);
	}

}
