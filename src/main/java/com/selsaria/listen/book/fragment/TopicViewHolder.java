/*
 * Caches a topic row's cover, name and description views, so BookTopicAdapter can rebind recycled
 * rows.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
	final BookTopicFragment fragment;
	ImageView cover;
	TextView desc;
	TextView name;

	TopicViewHolder(BookTopicFragment bookTopicFragment) {
		fragment = bookTopicFragment;
	}
}
