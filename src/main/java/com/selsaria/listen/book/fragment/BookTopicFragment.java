/*
 * The topics screen. initViews wires a pull-to-refresh list to an adapter built over this
 * fragment, and initData starts the first display. The results of loadTopics go to
 * TopicListListener, which receives this fragment and its topics list.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melneza.booklisten.vo.AudioTopic;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics, in a shuffled order, with pull-to-refresh. A tap opens the books of the topic.
 */
public class BookTopicFragment extends BaseFragment {

	List<AudioTopic> topics = new ArrayList<AudioTopic>();
	BookTopicAdapter adapter;
	PullToRefreshListView refreshView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_book_topic, null);
		return view;
	}

	@Override
	protected void initViews() {
		refreshView = (PullToRefreshListView) getView().findViewById(R.id.book_topic_list);
		adapter = new BookTopicAdapter(BookTopicFragment.this);
		refreshView.setAdapter(adapter);
		refreshView.setOnRefreshListener(new BookTopicRefreshListener(BookTopicFragment.this));
	}

	@Override
	protected void initData() {
		// Only the refreshing header is shown here. loadTopics is not called directly, so the
		// first load depends on the refresh listener set in initViews reacting to this refresh.
		refreshView.setRefreshing();
	}

	void loadTopics() {
		playController.loadTopics(new TopicListListener(BookTopicFragment.this));
	}

}
