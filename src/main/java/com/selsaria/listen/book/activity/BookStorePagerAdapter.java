/*
 * Gives the book store screen's pager a list of fragments and their tab titles.
 */
package com.selsaria.listen.book.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Count comes from the fragment list but titles come from activity.titles, so titles needs an
 * entry for every fragment.
 */
public class BookStorePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept by reference, so changes the activity makes to the list show up in getCount and
	 * getItem; the pager only notices them after notifyDataSetChanged.
	 */
	private List<Fragment> fragments;
    final BookStoreActivity activity;

	public BookStorePagerAdapter(
			BookStoreActivity mActivity,
      FragmentManager fm, List<Fragment> fragments) {
		super(fm);
    activity = mActivity;
    this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
		// each list entry is added once and then reused.
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
    // Read at call time from the activity, so titles must be set before the indicator asks for a
    // title.
    return activity.titles[position];
	}
}
