/*
 * Runs AudioCatcher.downloadFMMusicDesc for one music description, with the caller supplying the
 * MultiDownloadCallback that receives its events.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.callback.MultiDownloadCallback;
import com.melneza.common.exception.BadNetworkException;

class DownloadFmMusicTask implements Runnable {

    private final BaiduFMMusicDesc desc;
    private final MultiDownloadCallback callback;

    DownloadFmMusicTask(BaiduFMMusicDesc desc, MultiDownloadCallback callback) {
        this.desc = desc;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A BadNetworkException is only printed; unlike the controller-bound tasks, no handler
            // message is sent, so this task itself reports the failure nowhere.
            AudioCatcher.downloadFMMusicDesc(desc, callback);
        } catch (BadNetworkException e) {
            e.printStackTrace();
        }
    }
}
