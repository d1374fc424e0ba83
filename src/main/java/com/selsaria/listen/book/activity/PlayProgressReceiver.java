/*
 * Broadcast receiver for DownloadCompeletDetail that forwards player updates to the activity's
 * play view, picking the kind of update by the message_type extra.
 */
package com.selsaria.listen.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayProgressReceiver extends BroadcastReceiver{
    
    final DownloadCompeletDetail activity;
    
    PlayProgressReceiver(DownloadCompeletDetail activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // type 0: play progress, type 1: buffering progress
        int messageType = intent.getIntExtra("message_type", 0);
        // Missing extras default to 0, so an intent without message_type is handled as play
        // progress with zero duration and zero position.
        if (messageType == 0) {
            int duration = intent.getIntExtra("message_duration", 0);
            int currentPosition = intent.getIntExtra(
                    "message_current_position", 0);
            activity.playView.updateProgress(duration, currentPosition);
        } else if (messageType == 1) {
            int progress = intent.getIntExtra("message_progress",
                    0);
            activity.playView.setBufferProgress(progress);
        }
    }
}
