/*
 * Syncs data through AudioSync, stores the int result and a synced mark in AppSettings, then logs
 * out, reporting success or BadNetworkException failure as a what-7 Boolean message.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioSync;
import com.melneza.common.exception.BadNetworkException;
import com.selsaria.listen.book.application.AppSettings;

class SyncLogoutTask implements Runnable {

    final AudioRepository controller;

    SyncLogoutTask(AudioRepository controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            int sync = AudioSync.sync(); //同步下数据
            AppSettings.getInstance().setSyncResult(sync);
            AppSettings.getInstance().markSynced();
            // Logout runs only after sync succeeds and settings are written; if sync throws,
            // logout is not called, and if logout throws, the settings are already updated yet
            // false is reported.
            AudioSync.logout();
            Message slm = Message.obtain();
            slm.what = 7;
            slm.obj = true;
            controller.handler.sendMessage(slm);
        } catch (BadNetworkException e) {
            e.printStackTrace();
            Message slm = Message.obtain();
            slm.what = 7;
            slm.obj = false;
            controller.handler.sendMessage(slm);
        }
    }
}
