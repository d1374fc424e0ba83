package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class BackKeyCloseCallback implements ConfirmCallback {

	final BookDetailActivity activity;

	BackKeyCloseCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Confirming only closes the detail screen.
		activity.closeActivity();
	}
}
