/*
 * Loads content for the detail screen's pages as they are selected: page 0 updates the chapter
 * list, and page 1 loads the book detail. Each fragment is checked for null, so selecting a page
 * before its fragment is set does nothing. Scroll callbacks are ignored.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.view.PageChangeListener;

class ViewPagerChangeListener implements PageChangeListener {

	final BookDetailActivity activity;

	ViewPagerChangeListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0 && activity.chapterFragment != null) {
			activity.chapterFragment.updateChapterList(null, true);
		}
		if (position == 1 && activity.detailFragment != null) {
			activity.detailFragment.loadDetail();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
