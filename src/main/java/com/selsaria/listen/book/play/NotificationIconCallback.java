/*
 * Same update as NotificationBitmapCallback but with no null check: any bitmap, null included, is
 * set on the layout and the notification is re-posted under the same id.
 */
package com.selsaria.listen.book.play;

import android.graphics.Bitmap;

import com.selsaria.listen.book.utils.BitmapCallback;

/**
 * 通知栏icon回调
 */

class NotificationIconCallback implements BitmapCallback {

    final Player player;

    NotificationIconCallback(Player player) {
        this.player = player;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        player.remoteViews.setImageViewBitmap(0x7f060194, bitmap);
        player.notificationManager.notify(5441, player.notification);
    }
}
