/*
 * Forwards clicks on bookshelf views to the owning fragment's viewClickHandler, passing the
 * clicked view along.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

class BookShelfClickListener implements View.OnClickListener {

	final BookShelfFragment owner;

	BookShelfClickListener(BookShelfFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.viewClickHandler.onClicked(view);
	}

}
