/*
 * Runs the search again with the current text of the search field. A refresh first resets the page
 * to 1 so the results start over, while load-more continues from the current page.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.view.pullrefresh.PullLoadListener;

class SearchPullListener implements PullLoadListener {

	final SearchActivity activity;

	SearchPullListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.search(activity.searchInput.getText().toString(), false);
	}

	@Override
	public void onLoadMore() {
		activity.search(activity.searchInput.getText().toString(), false);
	}
}
