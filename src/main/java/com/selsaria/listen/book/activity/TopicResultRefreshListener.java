/*
 * Reloads the topic results through the activity whenever the list is pulled to refresh. The
 * refreshView argument is not used.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.selsaria.listen.book.view.pullrefresh.OnRefreshListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshBase;

class TopicResultRefreshListener implements OnRefreshListener<ListView> {

	final TopicResultActivity activity;

	TopicResultRefreshListener(TopicResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadTopicResults();
	}
}
