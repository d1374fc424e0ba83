/*
 * Asks AudioCatcher for the chapter before a given one in an AudioDesc and posts it to the
 * controller's handler with what 8, sharing that code with the next and last-listened chapter
 * tasks.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.common.exception.BadNetworkException;

class PrevChapterTask implements Runnable {

    final AudioRepository controller;
    private final AudioDesc desc;
    private final AudioChapter chapter;

    PrevChapterTask(AudioRepository controller, AudioDesc desc, AudioChapter chapter) {
        this.controller = controller;
        this.desc = desc;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        try {
            // On BadNetworkException the handler first gets an empty what-0 message and then a
            // what-8 message with null obj, so code 8 can carry null here.
            AudioChapter prevChapter = AudioCatcher.prevChapter(desc, chapter); //获取翻页的上一个章节
            Message pclm = Message.obtain();
            pclm.what = 8;
            pclm.obj = prevChapter;
            controller.handler.sendMessage(pclm);
        } catch (BadNetworkException e) {
            controller.handler.sendEmptyMessage(0);
            Message pclm = Message.obtain();
            pclm.what = 8;
            pclm.obj = null;
            controller.handler.sendMessage(pclm);
        }

    }
}
