/*
 * Downloads a single AudioChapter with AudioCatcher.download, routing its events to a new
 * DownloadChapterCallback so they reach broadcasts rather than the controller.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioChapter;

class DownloadChapterTask implements Runnable {

    private final AudioChapter chapter;

    DownloadChapterTask(AudioChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        AudioCatcher.download(chapter, new DownloadChapterCallback(this));
    }
}
