/*
 * Flips a book's pinned state when the user confirms the first button of the long-press dialog,
 * then reloads the shelf.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.UiUtil;

class TopToggleConfirmListener implements ConfirmCallback {

	final BookItemLongClickListener longClickListener;
	private final AudioDesc desc;

	TopToggleConfirmListener(BookItemLongClickListener longClickListener, AudioDesc desc) {
		this.longClickListener = longClickListener;
		this.desc = desc;
	}

	@Override
	public void onConfirm() {
		// Both the toast and the branch read getIsTop() before setAudioTop runs. A value of 1
		// means the book is pinned now, so it is unpinned and the toast reports an unpin; any
		// other value pins it.
		UiUtil.showShortToast(desc.getIsTop() == 1 ? "取消置顶成功"
				: "置顶成功");

		if (desc.getIsTop() == 1) {
			longClickListener.adapter.owner.playController.setAudioTop(desc, false);
		} else {
			longClickListener.adapter.owner.playController.setAudioTop(desc, true);
		}

		longClickListener.adapter.owner.loadBooks();
	}

}
