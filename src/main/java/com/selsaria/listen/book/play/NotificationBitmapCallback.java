/*
 * Puts a loaded bitmap into the player's notification layout and re-posts the notification under
 * id 5441, which replaces the one already shown; a null bitmap leaves it unchanged.
 */
package com.selsaria.listen.book.play;

import android.graphics.Bitmap;

import com.selsaria.listen.book.utils.BitmapCallback;

/**
 * 通知栏icon回调，图片为空时不更新
 */

class NotificationBitmapCallback implements BitmapCallback {

    final Player player;

    NotificationBitmapCallback(Player player) {
        this.player = player;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            player.remoteViews.setImageViewBitmap(0x7f060194, bitmap);
            player.notificationManager.notify(5441, player.notification);
        }
    }
}
