/*
 * Shows the update check result on the settings screen. A new version reveals the logo view and
 * opens the update dialog with messages on. No update and a timeout each show a toast, and other
 * statuses are ignored.
 */
package com.selsaria.listen.book.activity;

import android.view.View;

import com.selsaria.listen.book.utils.UiUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class SetMoreUpdateListener implements UmengUpdateListener {

	final SetMoreActivity activity;

	SetMoreUpdateListener(SetMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		switch (status) {
		case UpdateStatus.Yes: // 有更新
			activity.logoView.setVisibility(View.VISIBLE);
			UiUtil.showUpdateDialog(activity.self, response, true);
			break;
		case UpdateStatus.No: // 无更新
			UiUtil.showShortToast("您的应用已经是最新版本");
			break;
		case UpdateStatus.Timeout: // 超时
			UiUtil.showShortToast("版本更新超时,请检查网络");
			break;
		}
	}
}
