/*
 * On confirmation, asks the main screen's user manager to load, handing it a MainRefreshCallback
 * that wraps this listener.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class MainLoadListener implements ConfirmCallback {

	final BookMainActivity activity;

	MainLoadListener(BookMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.userManager.load(new MainRefreshCallback(this));
	}
}
