package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.UiUtil;

class ShelfAddCallback implements ConfirmCallback {

	final BookDetailActivity activity;

	ShelfAddCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Same steps as ShelfAddSuccessCallback: remove, re-add the current chapter, toast, close.
		activity.ChapterLoader.removeFromShelf(activity.chapterFragment.getCurrentChapter());
		activity.ChapterLoader.addToShelf(activity.chapterFragment.getCurrentChapter());
		UiUtil.showShortToast("加入书架成功");
		activity.closeActivity();
	}
}
