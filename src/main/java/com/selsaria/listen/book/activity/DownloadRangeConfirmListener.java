/*
 * Checks the chapter range typed into the two fields and, if it passes, starts the download
 * through the detail screen and closes the dialog. It runs as the ready callback of the network
 * check in WifiDownloadClickListener and reaches the detail screen through owner. Each failed
 * check shows a toast and leaves the dialog open, so the user can correct the input and confirm
 * again.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.ReadyCallback;
import com.selsaria.listen.book.utils.UiUtil;

class DownloadRangeConfirmListener implements ReadyCallback {

	final WifiDownloadClickListener owner;

	private final EditText startText;

	private final EditText endText;

	private final Dialog dialog;

	DownloadRangeConfirmListener(WifiDownloadClickListener owner,
			EditText startText, EditText endText, Dialog dialog) {
		this.owner = owner;
		this.startText = startText;
		this.endText = endText;
		this.dialog = dialog;
	}

	@Override
	public void onReady() {
		String startString = startText.getText().toString();
		String endString = endText.getText().toString();
		if (CommonUtil.isEmpty(startString)) {
			UiUtil.showShortToast("请输入起始章节");
		} else if (CommonUtil.isEmpty(endString)) {
			UiUtil.showShortToast("请输入结束章节");
		} else {
			int start;
			int end;
			try {
				// Text that is not a number, such as "5a", throws NumberFormatException and gets a
				// toast. The early return keeps the unassigned start and end from being used.
				start = Integer.valueOf(startString);
				end = Integer.valueOf(endString);
			} catch (NumberFormatException e) {
				UiUtil.showShortToast("请输入正确的章节数");
				return;
			}
			// A valid range has end no greater than total sections, and start no greater than end.
			// With 120 sections, 5–104 passes, while 5–121 and 9–3 are rejected.
			if (start > owner.activity.audioDesc.getSections()
					|| end > owner.activity.audioDesc.getSections()
					|| start > end) {
				UiUtil.showShortToast("请输入正确的章节数");
			} else {
				// Up to 100 chapters inclusive: 1–100 passes (difference 99), 1–101 does not.
				if (end - start >= 100) {
					UiUtil.showShortToast("亲，每次最多下载100章");
				} else {
					owner.activity.downloadRange(start, end);
					dialog.cancel();
				}
			}

		}
	}
}
