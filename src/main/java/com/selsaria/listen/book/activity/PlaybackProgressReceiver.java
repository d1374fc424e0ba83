/*
 * Relays playback broadcasts to the detail screen. Message type 0 carries the duration and current
 * position, and type 1 carries a buffering progress. A missing type reads as 0, and any other type
 * is ignored.
 */
package com.selsaria.listen.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackProgressReceiver extends BroadcastReceiver {

	final BookDetailActivity activity;

	PlaybackProgressReceiver(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int messageType = intent.getIntExtra("message_type", 0);
		if (messageType == 0) {
			int duration = intent.getIntExtra("message_duration", 0);
			int currentPosition = intent.getIntExtra(
					"message_current_position", 0);
			activity.updateProgress(duration, currentPosition);
		} else if (messageType == 1) {
			int progress = intent.getIntExtra("message_progress", 0);
			activity.updateBufferProgress(progress);
		}
	}
}
