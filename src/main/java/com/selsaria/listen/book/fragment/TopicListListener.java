/*
 * Takes a loaded topic list, stores it on the BookTopicFragment in random order and refreshes the
 * adapter. The pull-to-refresh indicator ends whether or not a list arrived.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioTopic;
import com.selsaria.listen.book.play.TopicListCallback;

import java.util.Collections;
import java.util.List;

class TopicListListener implements TopicListCallback {

	final BookTopicFragment fragment;

	TopicListListener(BookTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTopics(List<AudioTopic> list) {
		// A null list keeps the topics already shown.
		if (list != null) {
			fragment.topics = list;
			// The list passed in is shuffled in place, since fragment.topics now points to that
			// same object.
			Collections.shuffle(fragment.topics);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.refreshView.onRefreshComplete();
	}

}
