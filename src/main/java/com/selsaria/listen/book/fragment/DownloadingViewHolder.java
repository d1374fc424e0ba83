/*
 * Holds the views of one downloading-list row. DownloadingAdapter fills it once, and the
 * fragment's updateStatusView reads it on every bind; progressContainer is also used as a click
 * target.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsaria.listen.book.view.ProgressWheel;

class DownloadingViewHolder {
	final DownloadingFragment fragment;
	ImageButton deleteButton;
	ImageButton pauseButton;
	View progressContainer;
	TextView title;
	ProgressWheel progressWheel;
	ImageButton resumeButton;
	ImageButton retryButton;
	TextView size;
	TextView statusText;

	DownloadingViewHolder(DownloadingFragment downloadingFragment) {
		fragment = downloadingFragment;
	}
}
