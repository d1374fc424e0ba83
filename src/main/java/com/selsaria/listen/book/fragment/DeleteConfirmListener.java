/*
 * Runs when the user confirms delete in a shelf row's long-press dialog. It removes the book
 * through the fragment's playController, reloads the shelf and shows a short success toast.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.UiUtil;

class DeleteConfirmListener implements ConfirmCallback {

	final BookItemLongClickListener longClickListener;
	private final AudioDesc desc;

	DeleteConfirmListener(BookItemLongClickListener longClickListener, AudioDesc desc) {
		this.longClickListener = longClickListener;
		this.desc = desc;
	}

	@Override
	public void onConfirm() {
		longClickListener.adapter.owner.playController.deleteAudioDesc(desc);
		// loadBooks runs after the delete, so the reload comes after the book has been removed.
		longClickListener.adapter.owner.loadBooks();
		UiUtil.showShortToast("删除成功");
	}

}
