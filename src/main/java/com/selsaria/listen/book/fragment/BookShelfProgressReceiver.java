/*
 * Relays player progress broadcasts to the bookshelf's play panel. message_type 0 carries position
 * and duration, and type 1 carries a buffer progress value.
 */
package com.selsaria.listen.book.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BookShelfProgressReceiver extends BroadcastReceiver {

	final BookShelfFragment owner;

	BookShelfProgressReceiver(BookShelfFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing message_type reads as 0 and is handled as a position update. Types other than
		// 0 and 1 are dropped, and missing values in either branch are passed on as 0.
		int type = intent.getIntExtra("message_type", 0);
		if (type == 0) {
			int duration = intent.getIntExtra("message_duration", 0);
			int currentPosition = intent.getIntExtra("message_current_position", 0);
			owner.playPanel.updateProgress(duration, currentPosition);
		} else if (type == 1) {
			int progress = intent.getIntExtra("message_progress", 0);
			owner.playPanel.setBufferProgress(progress);
		}
	}

}
