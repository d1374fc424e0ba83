package com.selsaria.listen.book.utils;

import android.content.Context;
import android.media.MediaPlayer;

class SoundPlayTask implements Runnable {

	private final Context context;
	private final int resId;

	SoundPlayTask(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	@Override
	public void run() {
		// Each sound runs on its own thread; one at a time swaps the shared player.
		synchronized (SoundPlayer.class) {
			try {
				// The previous player is stopped and released first, so only one sound plays and its
				// resources are freed.
				if (SoundPlayer.player != null) {
					if (SoundPlayer.player.isPlaying())
						SoundPlayer.player.stop();
					SoundPlayer.player.release();
				}
				// create() returns null when the resource cannot be prepared; in that case nothing
				// plays.
				SoundPlayer.player = MediaPlayer.create(context, resId);
				if(SoundPlayer.player!=null)
				SoundPlayer.player.start();
			} catch (Throwable e) {
				AppLog.logException(e);
			}
		}
	}
}
