/*
 * Reads the album descriptions already in local storage via AudioCatcher.findAudioDescInStore and
 * posts the list to the controller's handler as a what-9 message.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;

import java.util.List;

class FindStoreAudioDescTask implements Runnable {

    final AudioRepository controller;

    FindStoreAudioDescTask(AudioRepository controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // No BadNetworkException is caught here, so there is no null fallback; if the lookup
        // throws, nothing is posted.
        List<AudioDesc> descList = AudioCatcher.findAudioDescInStore(); //获取本地已经下载的专辑信息
        Message fsadm = Message.obtain();
        fsadm.what = 9;
        fsadm.obj = descList;
        controller.handler.sendMessage(fsadm); //将信息返回给控制器
    }
}
