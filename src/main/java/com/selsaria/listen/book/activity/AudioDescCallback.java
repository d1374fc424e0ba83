/*
 * Stores the book description from the play layer on the detail screen. The download listeners
 * later read it from there, for example to get its section count.
 */
package com.selsaria.listen.book.activity;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.play.DescCallback;

class AudioDescCallback implements DescCallback {

	final BookDetailActivity activity;

	AudioDescCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDesc(AudioDesc desc) {
		activity.audioDesc = desc;
	}
}
