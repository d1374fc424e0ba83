/*
 * Pulling the topic list down to refresh calls loadTopics on the BookTopicFragment. The indicator
 * stays up until refreshView.onRefreshComplete is called, as TopicListListener does.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ListView;

import com.selsaria.listen.book.view.pullrefresh.OnRefreshListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshBase;

class BookTopicRefreshListener implements OnRefreshListener<ListView> {

	final BookTopicFragment fragment;

	BookTopicRefreshListener(BookTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadTopics();
	}

}
