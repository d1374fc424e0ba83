/*
 * Runs on the repository's pool to fetch the next track of an FM channel and posts it to the
 * repository's handler as message 5. On BadNetworkException it first sends an empty message 0,
 * then still sends message 5 with a null object, so the receiver of 5 must handle null.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.common.exception.BadNetworkException;

class FmMusicTask implements Runnable{
    	private final FMChannel channel;
    	final AudioRepository repository;

		FmMusicTask(AudioRepository repo, FMChannel channel) {
			this.repository = repo;
			this.channel = channel;
		}

		@Override
		public void run() {
			try {
				BaiduFMMusicDesc musicDesc = AudioCatcher.nextFMMusic(channel);
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = musicDesc;
				repository.handler.sendMessage(msg);
			} catch (BadNetworkException e) {
				repository.handler.sendEmptyMessage(0);
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = null;
				repository.handler.sendMessage(msg);
			}
		}
}
