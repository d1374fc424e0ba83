/*
 * Target of the empty shelf's clicks through BookShelfFragment.ViewClickHandler. Clicks from any
 * view other than the add button are ignored.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookStoreActivity;

/**
 * The empty shelf's button opens the store.
 */
class ShelfAddClickHandler implements BookShelfFragment.ViewClickHandler {

	final BookShelfFragment owner;

	ShelfAddClickHandler(BookShelfFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(View view) {
		if (view.getId() == R.id.book_shelf_add_btn) {
			BookStoreActivity.start(owner.activity);
		}
	}
}
