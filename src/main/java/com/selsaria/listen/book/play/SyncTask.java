/*
 * Runs AudioSync.sync, saves its int result and a synced mark in AppSettings, and reports to the
 * controller's handler with a what-7 message carrying true, or false when BadNetworkException is
 * thrown.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioSync;
import com.melneza.common.exception.BadNetworkException;
import com.selsaria.listen.book.application.AppSettings;

class SyncTask implements Runnable {

    final AudioRepository controller;

    SyncTask(AudioRepository controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // Settings are written only after sync returns, so a network failure leaves the
            // previously stored result in place.
            int sync = AudioSync.sync(); //同步下数据
            AppSettings.getInstance().setSyncResult(sync);
            AppSettings.getInstance().markSynced();
            Message stsm = Message.obtain();
            stsm.what = 7;
            stsm.obj = true;
            controller.handler.sendMessage(stsm);
        } catch (BadNetworkException e) {
            e.printStackTrace();
            Message stsm = Message.obtain();
            stsm.what = 7;
            stsm.obj = false;
            controller.handler.sendMessage(stsm);
        }
    }
}
