/*
 * Pager adapter for the book detail screen's tabs. Pages come from a fragment list handed in by
 * the activity, and titles come from the activity's tabTitles array at the same position.
 */
package com.selsaria.listen.book.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BookDetailPagerAdapter extends FragmentPagerAdapter{
	
	/**
	 * Held only so getPageTitle can read tabTitles.
	 */
	final BookDetailActivity activity;
	private List<Fragment> fragments;
	
	/**
	 * The list parameter is a raw List, so it is assigned to the List<Fragment> field without a
	 * type check.
	 */
	public BookDetailPagerAdapter(BookDetailActivity activity, FragmentManager fm,List fragments) {
		super(fm);
		this.activity = activity;
		// This is the activity's own list, filled before the adapter is built, so its size decides
		// the page count.
		this.fragments=fragments;
	}
	
	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// tabTitles needs at least as many entries as there are fragments, or this index fails.
		return activity.tabTitles[position];
	}
}
