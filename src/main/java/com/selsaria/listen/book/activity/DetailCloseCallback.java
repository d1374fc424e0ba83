/*
 * Binds a confirm prompt to one BookDetailActivity, which is held so that confirming acts on that
 * screen.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class DetailCloseCallback implements ConfirmCallback {

	final BookDetailActivity activity;

	DetailCloseCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Confirming only closes the detail screen.
		activity.closeActivity();
	}
}
