/*
 * When ready, copies the chapter fragment's current and latest chapters into the application-wide
 * state and then switches the detail screen to audio. Both chapters are set before switchToAudio
 * runs, so it sees the new values.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.ReadyCallback;

class ContinuePlayListener implements ReadyCallback {

	final BookDetailActivity activity;

	ContinuePlayListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
		ListenApplication.getInstance().currentChapter = activity.chapterFragment.getAudioChapter();
		ListenApplication.getInstance().latestChapter = activity.chapterFragment.getLatestChapter();
		activity.switchToAudio();
	}
}
