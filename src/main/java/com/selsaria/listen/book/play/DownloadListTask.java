/*
 * Passes a raw, untyped List to AudioCatcher.download; progress reaches listeners through
 * broadcasts, not through the controller's handler.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.AudioCatcher;

import java.util.List;

class DownloadListTask implements Runnable {

    private final List list;

    DownloadListTask(List list) {
        this.list = list;
    }

    @Override
    public void run() {
        //可下载的任务都在一个callback里进行操作  //下载
        AudioCatcher.download(list, new DownloadListCallback(this));
    }

}
