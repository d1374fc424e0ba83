/*
 * Looks up the chapter last listened to in an AudioDesc and posts it to the controller's handler
 * as a what-8 message, the code the next and previous chapter tasks also use.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.common.exception.BadNetworkException;

class LastListenChapterTask implements Runnable {

    final AudioRepository controller;
    private final AudioDesc desc;

    LastListenChapterTask(AudioRepository controller, AudioDesc desc) {
        this.controller = controller;
        this.desc = desc;
    }

    @Override
    public void run() {
        try {
            // On BadNetworkException a what-8 message with null obj is sent, with no what-0
            // message first, unlike the next and previous chapter tasks.
            AudioChapter audioChapter = AudioCatcher.getLastListenChapter(desc);
            Message plcm = Message.obtain();
            plcm.what = 8;
            plcm.obj = audioChapter;
            controller.handler.sendMessage(plcm);
        } catch (BadNetworkException e) {
            Message plcm = Message.obtain();
            plcm.what = 8;
            plcm.obj = null;
            controller.handler.sendMessage(plcm);
        }
    }
}
