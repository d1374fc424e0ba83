/*
 * Opens the topic results screen for the topic bound when the listener was created. It uses the
 * activity of the fragment behind the adapter and ignores the clicked view.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioTopic;
import com.selsaria.listen.book.activity.TopicResultActivity;

class TopicClickListener implements View.OnClickListener {
    final BookTopicAdapter adapter;
    private final AudioTopic topic;

    TopicClickListener(BookTopicAdapter bookTopicAdapter,
                       AudioTopic audiotopic) {
        adapter = bookTopicAdapter;
        topic = audiotopic;
    }

    public void onClick(View view) {
        TopicResultActivity.start(adapter.fragment.activity, topic);
    }
}
