/*
 * Fetches the books of one AudioTopic through AudioCatcher and posts the list to the repository's
 * handler under code 2. Results from this and the other code-2 loaders all reach the same
 * listCallback, so the listener cannot tell them apart by code.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

/**
 * 加载专题内的书籍列表
 */

class TopicBooksLoader implements Runnable {

    private final AudioTopic topic;
    final AudioRepository repository;

    TopicBooksLoader(AudioRepository audiorepository, AudioTopic audiotopic) {
        repository = audiorepository;
        topic = audiotopic;
    }

    @Override
    public void run() {
        try {
            List<AudioResult> list = AudioCatcher.topicBooks(topic);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = list;
            repository.handler.sendMessage(message);
        } catch (BadNetworkException badnetworkexception) {
            // A failure sends the toast code 0 and then a null list.
            repository.handler.sendEmptyMessage(0);
            //加载为空的处理
            Message message = Message.obtain();
            message.what = 2;
            message.obj = null;
            repository.handler.sendMessage(message);
        }
    }
}
