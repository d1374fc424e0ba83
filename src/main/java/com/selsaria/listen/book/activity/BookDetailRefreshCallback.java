package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class BookDetailRefreshCallback implements ConfirmCallback {

	final BookDetailActivity activity;

	BookDetailRefreshCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Confirming only closes the detail screen.
		activity.closeActivity();
	}
}
