/*
 * Downloads the start-to-end range of an AudioDesc, feeding per-item events to
 * DownloadRangeCallback broadcasts, then tells the controller's handler the overall outcome with a
 * what-7 Boolean message.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.common.exception.BadNetworkException;

class DownloadRangeTask implements Runnable {

    final AudioRepository controller;
    private final AudioDesc desc;
    private final int start;
    private final int end;

    DownloadRangeTask(AudioRepository controller, AudioDesc desc, int start, int end) {
        this.controller = controller;
        this.desc = desc;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            // The true reply is sent only after download returns, while item events arrive
            // separately as broadcasts.
            AudioCatcher.download(desc, start, end, new DownloadRangeCallback(this));
            Message drm = Message.obtain();
            drm.what = 7;
            drm.obj = true;
            controller.handler.sendMessage(drm);
        } catch (BadNetworkException e) {
            // On failure the false reply is queued before the what-0 empty message, the reverse of
            // the order used by the search and chapter tasks, so a handler that depends on arrival
            // order must allow for both.
            Message bdrm = Message.obtain();
            bdrm.what = 7;
            bdrm.obj = false;
            controller.handler.sendMessage(bdrm);
            controller.handler.sendEmptyMessage(0);
            e.printStackTrace();
        }
    }
}
