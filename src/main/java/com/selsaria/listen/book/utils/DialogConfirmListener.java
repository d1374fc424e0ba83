package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Runs a dialog button's optional callback and dismisses the dialog first only when autoDismiss is
 * set. With autoDismiss false, the dialog stays up after the tap, as the download notices need.
 */
class DialogConfirmListener implements View.OnClickListener {
	private final boolean autoDismiss;
	private final Dialog dialog;
	private final ConfirmCallback callback;

	DialogConfirmListener(boolean autoDismiss, Dialog dialog,
			ConfirmCallback callback) {
		this.autoDismiss = autoDismiss;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (autoDismiss) {
			dialog.dismiss();
		}

		if (callback != null) {
			callback.onConfirm();
		}
	}
}
