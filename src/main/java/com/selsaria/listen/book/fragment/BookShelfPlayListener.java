/*
 * Receives the chapter chosen to play for one book. When there is one, it makes that book and
 * chapter the application's current audio and then refreshes the shelf's play panel.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.ChapterCallback;

class BookShelfPlayListener implements ChapterCallback {

	final BookShelfFragment owner;
	private final AudioDesc desc;

	BookShelfPlayListener(BookShelfFragment owner, AudioDesc desc) {
		this.owner = owner;
		this.desc = desc;
	}

	@Override
	public void onChapter(AudioChapter chapter) {
		// A null chapter leaves the current audio, the current chapter and the panel untouched.
		if (chapter != null) {
			ListenApplication.getInstance().currentAudio = desc;
			ListenApplication.getInstance().currentChapter = chapter;
			// The panel is refreshed only after both globals have been set.
			owner.playPanel.setPlayInfo();
		}
	}

}
