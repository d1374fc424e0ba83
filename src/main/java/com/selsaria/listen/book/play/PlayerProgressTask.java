/*
 * Timer task that, while playing, passes the media player's duration and current position to
 * player.updateProgress, skipping any tick where the position is zero or less.
 */
package com.selsaria.listen.book.play;

import java.util.TimerTask;

/**
 * 进度更新的Task
 */

class PlayerProgressTask extends TimerTask {

    final Player player;

    PlayerProgressTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null && player.isPlaying()) {
            int currentPosition = player.mediaPlayer.getCurrentPosition();
            int duration = player.mediaPlayer.getDuration();
            if (currentPosition <= 0) return;
            player.updateProgress(duration, currentPosition);
        }
    }
}
