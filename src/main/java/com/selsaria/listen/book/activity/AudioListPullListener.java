/*
 * Drives paging for the audio list. A pull to refresh resets the activity's page to 1 before
 * loading, while load-more keeps whatever page the activity holds now.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.view.pullrefresh.PullLoadListener;

class AudioListPullListener implements PullLoadListener {

	final AudioListActivity activity;

	AudioListPullListener(AudioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadAudios();
	}

	@Override
	public void onLoadMore() {
		activity.loadAudios();
	}
}
