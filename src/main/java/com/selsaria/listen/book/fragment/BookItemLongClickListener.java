/*
 * On a long press of a shelf row, shows a three-button dialog offering to pin or unpin that book
 * and to delete it.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.utils.UiUtil;

class BookItemLongClickListener implements View.OnLongClickListener {

	final BookShelfAdapter adapter;
	private final AudioDesc desc;

	BookItemLongClickListener(BookShelfAdapter adapter, AudioDesc desc) {
		this.adapter = adapter;
		this.desc = desc;
	}

	@Override
	public boolean onLongClick(View view) {
		// The first label reads as unpin when getIsTop() is 1 and as pin otherwise.
		// TopToggleConfirmListener checks the same value when confirmed.
		UiUtil.showThreeButtonDialog(adapter.owner.activity,
				desc.getIsTop() == 1 ? "取消置顶" : "置顶", "删除", null,
				new TopToggleConfirmListener(this, desc),
				new DeleteConfirmListener(this, desc), null);
		// Returning true consumes the long press.
		return true;
	}

}
