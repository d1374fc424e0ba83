/*
 * Receives the stored books for BookShelfFragment and rebuilds its list in place. It drives the
 * empty view through onBooksCleared and onBooksLoaded, and then ends the pull refresh.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.play.DescListCallback;

import java.util.List;

class ShelfBooksListener implements DescListCallback {

	final BookShelfFragment owner;

	ShelfBooksListener(BookShelfFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDescs(List<AudioDesc> descs) {
		// The list is always cleared first. Null or empty input leaves it empty, but the adapter
		// is still refreshed and the refresh ended.
		owner.books.clear();
		owner.onBooksCleared();
		if (descs != null && descs.size() > 0) {
			owner.books.addAll(descs);
		}
		owner.onBooksLoaded();
		owner.adapter.notifyDataSetChanged();
		owner.refreshView.onRefreshComplete();
	}

}
