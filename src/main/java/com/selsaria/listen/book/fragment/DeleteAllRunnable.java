/*
 * Background job that deletes every unfinished download at once. It receives a copy of the list,
 * so the fragment may replace its own chapters while the loop runs. When the loop ends, message 1
 * goes to the fragment's handler.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioChapter;

import java.util.List;

class DeleteAllRunnable implements Runnable {
	final DownloadingFragment fragment;
	private final List<AudioChapter> chapters;

	DeleteAllRunnable(DownloadingFragment fragment, List<AudioChapter> chapters) {
		this.fragment = fragment;
		this.chapters = chapters;
	}

	/**
	 * Deletes every chapter's download on a pool thread, then lets the handler clear the list.
	 */
	public void run() {
		for (AudioChapter chapter : chapters) {
			fragment.playController.deleteChapterDownload(chapter);
		}
		fragment.handler.sendEmptyMessage(1);
	}
}
