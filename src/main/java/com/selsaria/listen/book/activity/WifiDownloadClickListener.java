/*
 * Starts the range download from the download dialog. If a description is loaded, it runs a
 * network check that asks before continuing on a non-Wi-Fi network and then hands the fields to
 * DownloadRangeConfirmListener. Otherwise it closes the dialog and shows a network-error toast.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selsaria.listen.book.utils.UiUtil;

class WifiDownloadClickListener implements View.OnClickListener {

	/**
	 * Package-visible because DownloadRangeConfirmListener reads the activity through owner.
	 */
	final BookDetailActivity activity;

	private final Dialog dialog;

	private final EditText startText;

	private final EditText endText;

	WifiDownloadClickListener(BookDetailActivity activity, Dialog dialog,
			EditText startText, EditText endText) {
		this.activity = activity;
		this.dialog = dialog;
		this.startText = startText;
		this.endText = endText;
	}

	@Override
	public void onClick(View v) {
		if (activity.audioDesc != null) {
			UiUtil.runWithNetworkCheck(activity.self, "当前不是wifi网络\n是否继续下载？",
					new DownloadRangeConfirmListener(this, startText, endText,
							dialog));
		} else {
			dialog.cancel();
			UiUtil.showShortToast("网络异常，请检查网络");
		}
	}
}
