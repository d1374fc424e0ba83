/*
 * Caches the child views of a completed-download row, so DownloadCompleteAdapter can bind recycled
 * rows without looking the views up again.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class DownloadCompleteViewHolder {
	final DownloadCompleteFragment fragment;
	ImageView cover;
	TextView desc;
	ImageButton downloadButton;
	TextView name;

	DownloadCompleteViewHolder(DownloadCompleteFragment downloadCompleteFragment) {
		fragment = downloadCompleteFragment;
	}
}
