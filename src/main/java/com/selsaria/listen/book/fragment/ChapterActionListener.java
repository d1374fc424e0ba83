/*
 * Handles the row buttons of the downloading list for one chapter. It switches on the clicked
 * view's id to delete, resume or pause that chapter's download through the fragment's play
 * controller.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioChapter;

class ChapterActionListener implements View.OnClickListener {
	final DownloadingFragment fragment;
	private AudioChapter chapter;

	public ChapterActionListener(DownloadingFragment downloadingFragment,
			AudioChapter chapter) {
		fragment = downloadingFragment;
		this.chapter = chapter;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		// Delete removes the download and the list entry, redraws the list, and shows the empty
		// view once no chapters remain.
		case 0x7f060149:
			fragment.playController.deleteChapterDownload(chapter);
			fragment.chapters.remove(chapter);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshList();
			if (fragment.chapters == null || fragment.chapters.size() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
			}
			break;

		// Resume and retry both restart the download with a null first argument.
		case 0x7f060150:
			fragment.playController.downloadChapter(null, chapter);
			break;

		case 0x7f06014f:
			fragment.playController.suspendChapter(chapter);
			// The status is set here before notifying, so the redrawn row already shows the paused
			// state.
			chapter.setStatus(AudioChapter.DLStatus.SUSPENDED);
			fragment.adapter.notifyDataSetChanged();
			break;

		case 0x7f06012d:
			fragment.playController.downloadChapter(null, chapter);
			break;

		case 0x7f06014d:
			fragment.playController.suspendChapter(chapter);
			chapter.setStatus(AudioChapter.DLStatus.SUSPENDED);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
