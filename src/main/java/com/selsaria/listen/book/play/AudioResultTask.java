/*
 * Runs on the repository's pool to catch an AudioDesc for a search result and posts it to the
 * repository's handler as message 4. On BadNetworkException it first sends an empty message 0 and
 * still sends message 4 with a null object, so the receiver of 4 must handle null.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.common.exception.BadNetworkException;

class AudioResultTask implements Runnable{
    private final AudioResult result;
    	final AudioRepository repository;

		AudioResultTask(AudioRepository repo, AudioResult result) {
			this.repository = repo;
			this.result = result;
		}

		@Override
		public void run(){
			try {
				AudioDesc audioDesc = AudioCatcher.catchAudioDesc(result);
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = audioDesc;
				repository.handler.sendMessage(msg);
			} catch (BadNetworkException e) {
				repository.handler.sendEmptyMessage(0);
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = null;
				repository.handler.sendMessage(msg);
			}
		}
}
