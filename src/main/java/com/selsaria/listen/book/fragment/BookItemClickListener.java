/*
 * Opens the book detail screen when a shelf row is tapped, choosing how by whether the row's book
 * is the one the application currently holds as its audio.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.activity.BookDetailActivity;
import com.selsaria.listen.book.application.ListenApplication;

class BookItemClickListener implements View.OnClickListener {

	final BookShelfAdapter adapter;
	private final AudioDesc desc;

	BookItemClickListener(BookShelfAdapter adapter, AudioDesc desc) {
		this.adapter = adapter;
		this.desc = desc;
	}

	@Override
	public void onClick(View view) {
		// When the ids match, the detail screen gets null and mode 2. Any other book is passed
		// itself with mode 1.
		if (ListenApplication.getInstance().currentAudio != null
				&& ListenApplication.getInstance().currentAudio.getId().equals(desc.getId())) {
			BookDetailActivity.start(adapter.owner.activity, null, 2);
		} else {
			BookDetailActivity.start(adapter.owner.activity, desc, 1);
		}
	}

}
