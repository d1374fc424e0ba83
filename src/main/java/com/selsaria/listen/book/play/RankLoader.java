/*
 * Fetches the ranking list for one LazyRankType through AudioCatcher and posts it to the
 * repository's handler under code 2. The dispatcher hands it to whatever listCallback is set when
 * the message is handled.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.lazy.LazyRankType;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

/**
 * 加载音频排行榜
 */

class RankLoader implements Runnable {

    private final LazyRankType rankType;
    final AudioRepository repository;

    RankLoader(AudioRepository audiorepository, LazyRankType lazyranktype) {
        repository = audiorepository;
        rankType = lazyranktype;
    }

    @Override
    public void run() {
        try {
            List<AudioResult> list = AudioCatcher.rank(rankType);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = list;
            repository.handler.sendMessage(message);
        } catch (BadNetworkException badnetworkexception) {
            // On a network failure the error toast is queued first, then a null list under code 2,
            // so listCallback must accept null.
            repository.handler.sendEmptyMessage(0);
            //加载为空的处理
            Message message = Message.obtain();
            message.what = 2;
            message.obj = null;
            repository.handler.sendMessage(message);
        }
    }
}
