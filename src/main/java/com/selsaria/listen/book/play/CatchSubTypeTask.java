/*
 * Fetches the sub-types of one LargeType through AudioCatcher.catchSubType and hands the list to
 * the controller's handler as a what-1 message.
 */
package com.selsaria.listen.book.play;

import android.os.Message;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.vo.SubType;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

class CatchSubTypeTask implements Runnable {

    final AudioRepository controller;
    private final LargeType type;

    CatchSubTypeTask(AudioRepository controller, LargeType type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // On BadNetworkException an empty what-0 message goes out first, then a what-1 message
            // with null obj, so the handler sees null in place of the list.
            List<SubType> subTypes = AudioCatcher.catchSubType(type);
            Message ssm = Message.obtain();
            ssm.what = 1;
            ssm.obj = subTypes;
            controller.handler.sendMessage(ssm);
        } catch (BadNetworkException e) {
            controller.handler.sendEmptyMessage(0);
            Message ssm = Message.obtain();
            ssm.what = 1;
            ssm.obj = null;
            controller.handler.sendMessage(ssm);
        }

    }
}
