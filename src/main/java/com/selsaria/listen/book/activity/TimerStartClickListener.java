/*
 * Closes its dialog, then opens the stop-timer screen, started with the detail screen's self
 * reference.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;

class TimerStartClickListener implements View.OnClickListener {

	final BookDetailActivity activity;

	private final Dialog dialog;

	TimerStartClickListener(BookDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		TimerStopActivity.start(activity.self);
	}
}
