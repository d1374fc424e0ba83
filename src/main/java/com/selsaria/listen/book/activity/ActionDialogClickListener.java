/*
 * Closes the dialog it was built with, then asks the detail screen to open its storage dialog so
 * that the storage dialog replaces it.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;

class ActionDialogClickListener implements View.OnClickListener {

	final BookDetailActivity activity;

	private final Dialog dialog;

	ActionDialogClickListener(BookDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.showStorageDialog();
	}
}
