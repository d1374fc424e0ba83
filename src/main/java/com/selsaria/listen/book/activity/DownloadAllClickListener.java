/*
 * Requests a download of every section, from 1 through the description's section count, and closes
 * the dialog. If no description is loaded yet, it only closes the dialog and shows a network-error
 * toast.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;

import com.selsaria.listen.book.utils.UiUtil;

class DownloadAllClickListener implements View.OnClickListener {

	final BookDetailActivity activity;

	private final Dialog dialog;

	DownloadAllClickListener(BookDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (activity.audioDesc != null) {
			activity.downloadRange(1, activity.audioDesc.getSections());
			dialog.cancel();
		} else {
			dialog.cancel();
			UiUtil.showShortToast("网络异常，请检查网络");
		}
	}
}
