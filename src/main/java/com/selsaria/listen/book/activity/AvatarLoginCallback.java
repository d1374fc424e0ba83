/*
 * Completion callback tied to one main activity: when the awaited work finishes, it reloads that
 * activity's avatar and then refreshes the shelf.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.CompletionCallback;

class AvatarLoginCallback implements CompletionCallback {

	/**
	 * The avatar is reloaded on this activity, but the shelf refresh goes to
	 * BookMainActivity.getInstance(), which is a separate lookup.
	 */
	final BookMainActivity activity;

	AvatarLoginCallback(BookMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// The avatar loads first, then the shelf refreshes through the static instance.
		activity.loadAvatar();
		BookMainActivity.getInstance().refreshShelf();
	}
}
