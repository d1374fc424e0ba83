/*
 * Updates the downloading list from message codes. Code 0 redraws the list and closes the loading
 * dialog. Code 2 reloads the unfinished chapters from the play controller. Code 1 empties the list
 * and shows the empty view.
 */
package com.selsaria.listen.book.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selsaria.listen.book.utils.UiUtil;

class DownloadingHandler extends Handler {
	final DownloadingFragment fragment;

	DownloadingHandler(DownloadingFragment downloadingFragment) {
		fragment = downloadingFragment;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			fragment.adapter.notifyDataSetChanged();
			UiUtil.dismissDialog(fragment.loadingDialog);
			break;

		case 2:
			fragment.refreshList();
			// The list is replaced after refreshList runs, and the adapter is notified only after
			// the swap.
			fragment.chapters = fragment.playController.getUnCompleteDownloads();
			fragment.adapter.notifyDataSetChanged();
			break;

		case 1:
			fragment.chapters.clear();
			fragment.adapter.notifyDataSetChanged();
			UiUtil.dismissDialog(fragment.loadingDialog);
			fragment.refreshList();
			// Right after clear() the size is 0, so this branch shows the empty view.
			if (fragment.chapters == null || fragment.chapters.size() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				break;
			}
			fragment.emptyView.setVisibility(View.GONE);
			break;
		}
	}
}
