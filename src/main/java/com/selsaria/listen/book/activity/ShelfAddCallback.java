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
		// The shown book is stored on the shelf before the toast and the screen closes.
		activity.playController.saveAudioDesc(activity.chapterFragment.getAudioDesc());
		activity.playController.refreshAudioDesc(activity.chapterFragment.getAudioDesc());
		UiUtil.showShortToast("加入书架成功");
		activity.closeActivity();
	}
}
