/*
 * Replaces the topic list's results and scrolls to the top. A null list keeps the old results,
 * while an empty list clears them. The refresh indicator ends in either case.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.play.ResultListCallback;

import java.util.List;

class TopicResultCallback implements ResultListCallback {

	final TopicResultActivity activity;

	TopicResultCallback(TopicResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResults(List<AudioResult> results) {
		if (results != null) {
			activity.results.clear();
			activity.results.addAll(results);
			activity.adapter.notifyDataSetChanged();
			activity.listView.getRefreshableView().setSelection(0);
		}
		activity.listView.onRefreshComplete();
	}
}
