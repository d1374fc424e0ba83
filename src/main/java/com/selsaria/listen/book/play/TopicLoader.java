/*
 * Fetches the list of topics through AudioCatcher and posts it to the repository's handler for
 * topicsCallback. On a network failure it posts the error toast followed by a null list.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

/**
 * 加载专题列表
 */

class TopicLoader implements Runnable {

    final AudioRepository repository;

    TopicLoader(AudioRepository audiorepository) {
        repository = audiorepository;
    }

    @Override
    public void run() {
        try {
            // Runs AudioCatcher.topic() on the calling thread; the result crosses to the handler's
            // thread inside the message.
            List<AudioTopic> list = AudioCatcher.topic();
            Message message = Message.obtain();
            // Code 6 routes to topicsCallback.onTopics.
            message.what = 6;
            message.obj = list;
            repository.handler.sendMessage(message);
        } catch (BadNetworkException badnetworkexception) {
            repository.handler.sendEmptyMessage(0);
            //加载为空的处理
            Message message = Message.obtain();
            message.what = 6;
            message.obj = null;
            repository.handler.sendMessage(message);
        }
    }
}
