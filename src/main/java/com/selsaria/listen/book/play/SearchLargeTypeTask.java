/*
 * Runs a LargeType search for one page through the LargeType overload of AudioCatcher.search and
 * posts the AudioResult list to the controller's handler as a what-2 message, shared with the
 * keyword and sub-type searches.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

class SearchLargeTypeTask implements Runnable {

    final AudioRepository controller;
    private final LargeType type;
    private final int page;

    SearchLargeTypeTask(AudioRepository controller, LargeType type, int page) {
        this.controller = controller;
        this.type = type;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // On BadNetworkException an empty what-0 message precedes a what-2 message with null
            // obj, so the handler sees null instead of a list.
            List<AudioResult> results = AudioCatcher.search(type, page);
            Message rsm = Message.obtain();
            rsm.what = 2;
            rsm.obj = results;
            controller.handler.sendMessage(rsm);
        } catch (BadNetworkException e) {
            controller.handler.sendEmptyMessage(0);
            Message rsm = Message.obtain();
            rsm.what = 2;
            rsm.obj = null;
            controller.handler.sendMessage(rsm);
        }
    }
}
