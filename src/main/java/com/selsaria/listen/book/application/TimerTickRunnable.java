/*
 * One tick of the sleep timer, run on the application's timer Handler. It decrements the shared
 * countdown. It then either pauses playback and stops, or schedules itself again one second later.
 * Last, it broadcasts the seconds left as a local broadcast.
 */
package com.selsaria.listen.book.application;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selsaria.listen.book.play.Player;

/**
 * One second of the sleep timer: counts down, pauses the player when the time is up and tells the
 * timer screen what is left.
 */
class TimerTickRunnable implements Runnable {

    final ListenApplication app;

    TimerTickRunnable(ListenApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Decrementing before the check means a count of 3 pauses on the third tick, three seconds
        // after startTimer. A count already at 0 or below is clamped to 0 and stops on the first
        // tick.
        app.timerRemaining--;
        if (app.timerRemaining <= 0) {
            app.timerRemaining = 0;
            app.timerEnabled = false;
            Player player = Player.getInstance(app);
            if (player.isPlaying()) {
                player.pause();
            }
        } else {
            app.timerHandler.postDelayed(this, 1000);
        }
        // Sent on every tick, including the final one carrying 0, so the listener also sees the
        // end.
        Intent intent = new Intent("broad_cast_action_stop_timer");
        intent.putExtra("msg_stop_timer", app.timerRemaining);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
}
