/*
 * Maps the three notification actions to the Player singleton. Play toggles between pause and
 * resume. Next advances by chapter or by FM track, depending on the play type. Close releases the
 * player and clears the notification.
 */
package com.selsaria.listen.book.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsaria.listen.book.play.Player;

/**
 * The buttons of the player notification: play/pause, next, close.
 */
public class PlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the application context, because the receiver's own context lasts only for this
        // call.
        Player player = Player.getInstance(context.getApplicationContext());
        String action = intent.getAction();
        if ("broad_cast_action_notifi_play".equals(action)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                // Resumes in whatever play type the player already holds.
                player.play(player.getPlayType());
            }
        } else if ("broad_cast_action_notifi_next".equals(action)) {
            // Audio advances by chapter; every other play type advances by FM track.
            if (player.getPlayType() == Player.PlayType.AUDIO) {
                player.playNextChapter(true);
            } else {
                player.playNextFmMusic(true);
            }
        } else if ("broad_cast_action_notifi_close".equals(action)) {
            // Also cancels notification 5441, so closing leaves nothing behind.
            player.releasePlayer(true);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(5441);
        }
    }
}
