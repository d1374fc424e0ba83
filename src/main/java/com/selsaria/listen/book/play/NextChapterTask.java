/*
 * Asks AudioCatcher for the chapter after a given one in an AudioDesc and posts it to the
 * controller's handler with what 8, sharing that code with the previous and last-listened chapter
 * tasks.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.common.exception.BadNetworkException;

class NextChapterTask implements Runnable {

    final AudioRepository controller;
    private final AudioDesc desc;
    private final AudioChapter chapter;

    NextChapterTask(AudioRepository controller, AudioDesc desc, AudioChapter chapter) {
        this.controller = controller;
        this.desc = desc;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        try {
            // On BadNetworkException the handler first gets an empty what-0 message and then a
            // what-8 message with null obj, so code 8 can carry null here.
            AudioChapter nextChapter = AudioCatcher.nextChapter(desc, chapter); //获取翻页的下一个章节
            Message nclm = Message.obtain();
            nclm.what = 8;
            nclm.obj = nextChapter;
            controller.handler.sendMessage(nclm);
        } catch (BadNetworkException e) {
            controller.handler.sendEmptyMessage(0);
            Message nclm = Message.obtain();
            nclm.what = 8;
            nclm.obj = null;
            controller.handler.sendMessage(nclm);
        }

    }
}
