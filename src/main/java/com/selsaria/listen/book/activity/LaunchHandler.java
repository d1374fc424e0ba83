/*
 * Any message sent to this handler opens BookMainActivity with argument 0 and finishes the launch
 * activity, which removes the launch activity from the back stack.
 */
package com.selsaria.listen.book.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class LaunchHandler extends Handler {
    
    final LuanchActivity activity;

    LaunchHandler(LuanchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BookMainActivity.launch(activity.self, 0);
        activity.finish();
    }
}
