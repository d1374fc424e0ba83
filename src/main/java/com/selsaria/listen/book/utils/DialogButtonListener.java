package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog first and then runs the optional callback, so the callback sees the dialog
 * already dismissed; a null callback just closes it.
 */
class DialogButtonListener implements View.OnClickListener {
	private final Dialog dialog;
	private final ConfirmCallback callback;

	DialogButtonListener(Dialog dialog, ConfirmCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
