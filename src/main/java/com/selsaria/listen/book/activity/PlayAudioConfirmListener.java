/*
 * When ready, starts the detail screen's player in audio mode. As a ReadyCallback, it does nothing
 * until the caller invokes onReady.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.utils.ReadyCallback;

class PlayAudioConfirmListener implements ReadyCallback {

	final BookDetailActivity activity;

	PlayAudioConfirmListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
		activity.player.play(PlayType.AUDIO);
	}
}
