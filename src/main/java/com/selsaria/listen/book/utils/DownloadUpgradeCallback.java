/*
 * Starts the update download from response.path, titled with a fixed prefix plus the response
 * version. For a non-forced update it then shows a one-button notice that neither cancels nor
 * auto-dismisses, and its button runs DownloadReturnCallback. A forced update shows no notice
 * here.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;

import com.selsaria.listen.book.service.DownloadService;
import com.umeng.update.UpdateResponse;

class DownloadUpgradeCallback implements ConfirmCallback {
	private final Activity activity;
	private final UpdateResponse response;
	private final boolean forced;

	DownloadUpgradeCallback(Activity activity, UpdateResponse response,
			boolean forced) {
		this.activity = activity;
		this.response = response;
		this.forced = forced;
	}

	@Override
	public void onConfirm() {
		DownloadService.startDownload(activity, "书城听书FM_V" + response.version,
				response.path);

		if (forced == false) {
			UiUtil.showOneButtonDialog(activity, "书城听书FM_V" + response.version
					+ "正在下载中...", "返回桌面", false, false,
					new DownloadReturnCallback(this, activity));
		}
	}
}
