/*
 * Registers through AudioSync with a channel and credential and, only when registration succeeds,
 * syncs data and records the result in AppSettings. Normal completion and BadNetworkException both
 * end in one what-7 message whose Boolean obj is true only when register returned true and sync
 * did not throw.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioSync;
import com.melneza.common.exception.BadNetworkException;
import com.selsaria.listen.book.application.AppSettings;

class RegisterAndSyncTask implements Runnable {

    final AudioRepository controller;
    private final AudioSync.AuthChannel channel;
    private final String credential;

    RegisterAndSyncTask(AudioRepository controller, AudioSync.AuthChannel channel, String credential) {
        this.controller = controller;
        this.channel = channel;
        this.credential = credential;
    }

    @Override
    public void run() {
        try {
            boolean registered = AudioSync.register(channel, credential);
            if (registered) {
                // The stored value is the int sync returned; here markSynced runs before
                // setSyncResult, while the sync and logout tasks store the result first.
                int sync = AudioSync.sync(); //同步下数据
                AppSettings.getInstance().markSynced();
                AppSettings.getInstance().setSyncResult(sync);
                Message rasm = Message.obtain();
                rasm.what = 7;
                rasm.obj = true;
                controller.handler.sendMessage(rasm);
            } else {
                Message rasm = Message.obtain();
                rasm.what = 7;
                rasm.obj = false;
                controller.handler.sendMessage(rasm);
            }
        } catch (BadNetworkException e) {
            e.printStackTrace();
            Message rasm = Message.obtain();
            rasm.what = 7;
            rasm.obj = false;
            controller.handler.sendMessage(rasm);
        }
    }
}
