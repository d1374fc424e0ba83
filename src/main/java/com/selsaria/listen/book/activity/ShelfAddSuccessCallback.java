package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.UiUtil;

class ShelfAddSuccessCallback implements ConfirmCallback {

	final BookDetailActivity activity;

	ShelfAddSuccessCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The current chapter is removed and then added to the shelf before the toast and the
		// screen closes.
		activity.ChapterLoader.removeFromShelf(activity.chapterFragment.getCurrentChapter());
		activity.ChapterLoader.addToShelf(activity.chapterFragment.getCurrentChapter());
		UiUtil.showShortToast("加入书架成功");
		activity.closeActivity();
	}
}
