/*
 * Timer task that, only while audio (not music) is playing, saves the current position and
 * duration for the application's current audio and chapter through the player's repository.
 */
package com.selsaria.listen.book.play;

import com.selsaria.listen.book.application.ListenApplication;

import java.util.TimerTask;

/**
 * 保存收听位置的Task
 */

class PlayerNotifyTask extends TimerTask {

    final Player player;

    PlayerNotifyTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Checked first so the calls below never touch a null media player.
        if (player.mediaPlayer != null && player.isPlaying() && player.playType == Player.PlayType.AUDIO) {
            int currentPosition = player.mediaPlayer.getCurrentPosition();
            int duration = player.mediaPlayer.getDuration();
            player.repository.saveLastListenPosition(ListenApplication.getInstance().currentAudio, ListenApplication.getInstance().currentChapter, currentPosition, duration);
        }
    }
}
