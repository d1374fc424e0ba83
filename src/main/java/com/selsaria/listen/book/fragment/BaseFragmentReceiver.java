/*
 * Turns local broadcasts about playback state and chapter downloads into calls on the BaseFragment
 * it was built with. The action string picks the branch: playback state comes from an int extra,
 * and each download event carries a chapter id, with a progress value added for progress events.
 * Actions not matched here fall through and nothing is called.
 */
package com.selsaria.listen.book.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseFragmentReceiver extends BroadcastReceiver {

	final BaseFragment fragment;

	BaseFragmentReceiver(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction() is read with no null check, so every intent delivered here needs an action;
		// which actions arrive depends on the filter this receiver is registered with.
		if (intent.getAction().equals("broad_cast_action_state")) {
			// The player sends 0 while playing, 1 when stopped, 2 paused and 3 loading. A missing
			// extra reads as 0 and so counts as playing; values other than 0 to 3 are ignored.
			int state = intent.getIntExtra("message_play_state", 0);
			if (state == 0) {
				fragment.onPlaying();
			} else if (state == 1) {
				fragment.onPlayStopped();
			} else if (state == 2) {
				fragment.onPlayPaused();
			} else if (state == 3) {
				fragment.onPlayLoading();
			}
		} else if (intent.getAction().equals("broad_cast_download_begin")) {
			// A missing chapter_id extra reaches the fragment as null.
			String chapterId = intent.getStringExtra("chapter_id");
			fragment.onChapterDownloadBegin(chapterId);
		} else if (intent.getAction().equals("broad_cast_download_progress")) {
			String chapterId = intent.getStringExtra("chapter_id");
			// A progress event without the chapter_progress extra reports 0.
			int progress = intent.getIntExtra("chapter_progress", 0);
			fragment.onChapterDownloadProgress(chapterId, progress);
		} else if (intent.getAction().equals("broad_cast_download_pause")) {
			String chapterId = intent.getStringExtra("chapter_id");
			fragment.onChapterDownloadPaused(chapterId);
		} else if (intent.getAction().equals("broad_cast_download_compelet")) {
			String chapterId = intent.getStringExtra("chapter_id");
			fragment.onChapterDownloadComplete(chapterId);
		} else if (intent.getAction().equals("broad_cast_download_failure")) {
			String chapterId = intent.getStringExtra("chapter_id");
			fragment.onChapterDownloadFailed(chapterId);
		}
	}

}
