/*
 * Calls AudioSync.activeAdv and reports the outcome to the controller's handler as a message with
 * what 7 and a Boolean obj.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioSync;
import com.melneza.common.exception.BadNetworkException;

class ActivateAdvTask implements Runnable {

    final AudioRepository controller;

    ActivateAdvTask(AudioRepository controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // On success or BadNetworkException the handler gets exactly one what-7 reply, true or
            // false; any other exception escapes run with no reply.
            AudioSync.activeAdv();
            Message aatm = Message.obtain();
            aatm.what = 7;
            aatm.obj = true;
            controller.handler.sendMessage(aatm);
        } catch (BadNetworkException e) {
            e.printStackTrace();
            Message aatm = Message.obtain();
            aatm.what = 7;
            aatm.obj = false;
            controller.handler.sendMessage(aatm);
        }
    }
}
