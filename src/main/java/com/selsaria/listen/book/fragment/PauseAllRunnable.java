/*
 * Background job that pauses every active download at once. It iterates the copy of the chapter
 * list made by pauseAll, so a replacement of the fragment's list meanwhile does not affect it. The
 * copy still shares the chapter objects with the fragment.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioChapter;

import java.util.List;

class PauseAllRunnable implements Runnable {
	final DownloadingFragment fragment;
	private final List<AudioChapter> chapters;

	PauseAllRunnable(DownloadingFragment fragment, List<AudioChapter> chapters) {
		this.fragment = fragment;
		this.chapters = chapters;
	}

	/**
	 * Suspends the waiting and downloading chapters on a pool thread, then lets the handler redraw
	 * the list and close the dialog.
	 */
	public void run() {
		for (AudioChapter chapter : chapters) {
			if (chapter.getStatus() == AudioChapter.DLStatus.WAITING
					|| chapter.getStatus() == AudioChapter.DLStatus.DOWNLOADING) {
				fragment.playController.suspendChapter(chapter);
			}
		}
		fragment.handler.sendEmptyMessage(0);
	}
}
