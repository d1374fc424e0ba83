/*
 * Passes the list's load-more event to the chapter fragment, which then loads the next adjacent
 * chapter each time the list asks for more.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ListView;

import com.melneza.booklisten.AudioCatcher;
import com.selsaria.listen.book.view.ListLoadMoreListener;

class BookChapterLoadMoreListener implements ListLoadMoreListener {
	final BookChapterFragment fragment;

	BookChapterLoadMoreListener(BookChapterFragment bookchapterfragment) {
		fragment = bookchapterfragment;
	}

	@Override
	public void onLoadMore(ListView listview) {
		fragment.loadAdjacentChapter(AudioCatcher.Direction.NEXT);
	}
}
