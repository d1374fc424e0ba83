/*
 * Runs from the first button of the upgrade prompt shown off Wi-Fi: a non-forced update returns to
 * the home screen through AppManager, while a forced one does nothing.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;

import com.selsaria.listen.book.application.AppManager;

class CancelUpgradeCallback implements ConfirmCallback {
	private final boolean forced;
	private final Activity activity;

	CancelUpgradeCallback(boolean forced, Activity activity) {
		this.forced = forced;
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (forced == false) {
			AppManager.getInstance().returnToHome(activity);
		}
	}
}
