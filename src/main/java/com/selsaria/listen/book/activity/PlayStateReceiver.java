/*
 * Turns broadcasts from the player and the downloader into calls on the hosting activity. The
 * action string chooses the path. The play-state action carries an int state, and the five
 * download actions carry a chapter id; the progress action also carries an int progress. Actions
 * not listed here are ignored.
 */
package com.selsaria.listen.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayStateReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	PlayStateReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each branch compares the action by exact string equality, so a branch runs only when the
		// sender's action string matches character for character and the receiver is registered
		// for it.
		if (intent.getAction().equals("broad_cast_action_state")) {
			// The player sends 0 while playing, 1 when stopped, 2 paused and 3 loading; they go to
			// onPlaying, onPlayStopped, onPlayPaused and onPlayLoading. A missing extra reads as
			// 0. Other values are ignored.
			int state = intent.getIntExtra("message_play_state", 0);
			if (state == 0) {
				activity.onPlaying();
			} else if (state == 1) {
				activity.onPlayStopped();
			} else if (state == 2) {
				activity.onPlayPaused();
			} else if (state == 3) {
				activity.onPlayLoading();
			}
		} else if (intent.getAction()
				.equals("broad_cast_download_begin")) {
			String c_id = intent.getStringExtra("chapter_id");
			activity.onDownloadBegin(c_id);
		} else if (intent.getAction().equals(
				"broad_cast_download_progress")) {
			String c_id = intent.getStringExtra("chapter_id");
			// A progress broadcast without the extra reports 0.
			int progress = intent.getIntExtra("chapter_progress", 0);
			activity.onDownloadProgress(c_id, progress);
		} else if (intent.getAction().equals(
				"broad_cast_download_pause")) {
			String c_id = intent.getStringExtra("chapter_id");
			activity.onDownloadPause(c_id);
		} else if (intent.getAction().equals(
				"broad_cast_download_compelet")) {
			String c_id = intent.getStringExtra("chapter_id");
			activity.onDownloadComplete(c_id);
		} else if (intent.getAction().equals(
				"broad_cast_download_failure")) {
			String c_id = intent.getStringExtra("chapter_id");
			activity.onDownloadFailure(c_id);
		}
	}
}
