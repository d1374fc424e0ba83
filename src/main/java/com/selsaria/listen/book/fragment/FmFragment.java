/*
 * Hosts the two FM pages in a LimitViewPager whose child fragments are created in initViews.
 * Position 0 is the channel list and position 1 the player, fixed by the array given to the
 * adapter; refresh and the page change listener rely on that numbering. refreshLocalBooks calls
 * playFragment directly, so initViews must have run first.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.view.LimitViewPager;

/**
 * The FM tab: the channel list on page 0 and the FM player on page 1. Turning to page 1 slides
 * the player's panel in.
 */
public class FmFragment extends BaseFragment {

	FmPlayFragment playFragment;
	private FmChannelFragment channelFragment;
	private LimitViewPager viewPager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fm, null);
		return view;
	}

	@Override
	protected void initViews() {
		viewPager = (LimitViewPager) getView().findViewById(R.id.fm_pager);
		channelFragment = new FmChannelFragment();
		playFragment = new FmPlayFragment();
		// A limit of 1 keeps the other of the two pages alive, so switching pages recreates
		// neither fragment.
		viewPager.setOffscreenPageLimit(1);
		// The child fragment manager ties these pages to this fragment's lifecycle.
		viewPager.setAdapter(new FmPagerAdapter(getChildFragmentManager(),
				new Fragment[] { channelFragment, playFragment }));
		viewPager.addOnPageChangeListener(new FmPageChangeListener(FmFragment.this));
	}

	@Override
	protected void initData() {

	}

	/**
	 * Shows the player page; a channel tap ends here.
	 */
	public void refresh() {
		viewPager.setCurrentItem(1);
	}

	/**
	 * Shows the current song again after the list of downloaded songs played or deleted one.
	 */
	public void refreshLocalBooks() {
		playFragment.updateSong(true);
	}

	private static class FmPagerAdapter extends FragmentPagerAdapter {

		private final Fragment[] pages;

		FmPagerAdapter(FragmentManager fm, Fragment[] pages) {
			super(fm);
			this.pages = pages;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same instances every time. FragmentPagerAdapter only asks for a position
			// when it has no fragment for it yet.
			return pages[position];
		}

		@Override
		public int getCount() {
			return pages.length;
		}
	}

}
