/*
 * Loads the chapters of one AudioDesc in the given Direction through AudioCatcher and reports a
 * success flag to the repository's handler under message code 7, which the dispatcher routes to
 * userCallback.onFlag.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.common.exception.BadNetworkException;

/**
 * 加载相关段落信息
 */

class ChaptersLoader implements Runnable {

    private final Direction direction;
    private final AudioDesc desc;
    final AudioRepository repository;

    ChaptersLoader(AudioRepository audiorepository, AudioDesc audiodesc, Direction direction) {
        repository = audiorepository;
        desc = audiodesc;
        this.direction = direction;
    }

    @Override
    public void run() {
        try {
            boolean loaded = AudioCatcher.loadChapters(desc, direction);
            Message message = Message.obtain();
            message.what = 7;
            message.obj = Boolean.valueOf(loaded);
            // Sending through the handler delivers the flag on the handler's thread, not on the
            // one running this Runnable.
            repository.handler.sendMessage(message);
        } catch (BadNetworkException badnetworkexception) {
            // On a network failure the toast message is queued first and then a false flag, so the
            // listener still gets an answer.
            repository.handler.sendEmptyMessage(0);
            //加载为空的处理
            Message message = Message.obtain();
            message.what = 7;
            message.obj = Boolean.valueOf(false);
            repository.handler.sendMessage(message);
        }
    }
}
