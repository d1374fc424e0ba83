/*
 * Handles the update check result for the main screen. When an update exists, it sets the
 * application-wide new-version flag and shows the update dialog, passing showMessage through.
 * Every other status is ignored.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.UiUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class MainUpdateListener implements UmengUpdateListener {

	final BookMainActivity activity;

	private final boolean showMessage;

	MainUpdateListener(BookMainActivity activity, boolean showMessage) {
		this.activity = activity;
		this.showMessage = showMessage;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		switch (status) {
		case UpdateStatus.Yes: // 有更新
			ListenApplication.hasNewVersion = true;
			UiUtil.showUpdateDialog(activity, response, showMessage);
			break;
		default:
			break;
		}
	}
}
