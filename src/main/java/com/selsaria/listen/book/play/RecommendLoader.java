/*
 * Fetches the recommendation list through AudioCatcher and posts it to the repository's handler
 * under code 2, the same code the rank and topic-book loaders use.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

/**
 * 加载推荐信息
 */

class RecommendLoader implements Runnable {

    final AudioRepository repository;

    RecommendLoader(AudioRepository audiorepository) {
        repository = audiorepository;
    }

    @Override
    public void run() {
        try {
            List<AudioResult> list = AudioCatcher.recommend();
            Message message = Message.obtain();
            message.what = 2;
            message.obj = list;
            repository.handler.sendMessage(message);
        } catch (BadNetworkException badnetworkexception) {
            // A network failure queues the error toast, then a null result, so the list listener
            // still gets called.
            repository.handler.sendEmptyMessage(0);

            //加载为空的处理
            Message message = Message.obtain();
            message.what = 2;
            message.obj = null;
            repository.handler.sendMessage(message);
        }
    }
}
