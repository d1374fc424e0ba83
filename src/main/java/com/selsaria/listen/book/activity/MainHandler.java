/*
 * Handler bound to the main activity: every message it receives, whatever its contents, toggles
 * the activity's drawer.
 */
package com.selsaria.listen.book.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final BookMainActivity activity;

    MainHandler(BookMainActivity bookMainActivity) {
        this.activity = bookMainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.toggleDrawer();
    }

}
