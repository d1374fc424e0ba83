/*
 * Handler whose messages carry a Platform in obj; each one is passed to the manager's
 * loginWithPlatform on the thread of this handler's looper.
 */
package com.selsaria.listen.book.utils;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

class PlatformMessageHandler extends Handler {
    final ThirdPartyLoginManager manager;

    PlatformMessageHandler(ThirdPartyLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A message whose obj is some other type throws ClassCastException here.
        Platform platform = (Platform) message.obj;
        manager.loginWithPlatform(platform);
    }
}
