/*
 * Reports the outcome of a range download request. On success it refreshes the chapter list and
 * shows a toast with the book name and the activity's stored range start and end. The loading
 * dialog is dismissed in either case.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.play.FlagCallback;
import com.selsaria.listen.book.utils.UiUtil;

class DownloadResultCallback implements FlagCallback {

	final BookDetailActivity activity;

	DownloadResultCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFlag(boolean result) {
		if (result) {
			activity.chapterFragment.refreshList();
			UiUtil.showShortToast(activity.audioDesc.getName() + "第"
					+ activity.rangeStart + "章至" + "第"
					+ activity.rangeEnd + "章开始下载");
		}
		UiUtil.dismissDialog(activity.dialog);
	}
}
