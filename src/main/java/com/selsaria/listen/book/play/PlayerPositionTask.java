/*
 * Timer task that, while playback is running, forwards the media player's current position to the
 * player; positions of zero or less are skipped.
 */
package com.selsaria.listen.book.play;

import java.util.TimerTask;

/**
 * 计算位置的Task
 */

class PlayerPositionTask extends TimerTask {

    final Player player;

    PlayerPositionTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null && player.isPlaying()) {
            int currentPosition = player.mediaPlayer.getCurrentPosition();
            if (currentPosition <= 0) return;
            player.updatePlayPosition(currentPosition);
        }
    }
}
