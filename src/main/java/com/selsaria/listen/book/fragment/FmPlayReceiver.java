/*
 * For any broadcast it receives, calls the play fragment's updateSong(true). The intent and
 * context are ignored, so which broadcasts arrive depends on how the receiver is registered.
 */
package com.selsaria.listen.book.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FmPlayReceiver extends BroadcastReceiver {
    final FmPlayFragment fragment;

    FmPlayReceiver(FmPlayFragment fmplayfragment) {
        fragment = fmplayfragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.updateSong(true);
    }
}
