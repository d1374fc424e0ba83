/*
 * Reacts to a loaded chapter by making it the application's current chapter, refreshing the audio
 * notification, optionally starting audio playback, and broadcasting that the next chapter has
 * arrived.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.application.ListenApplication;

/**
 * 音频段落播放回调
 */

class ChapterPlayCallback implements ChapterCallback {

    private final boolean autoPlay;
    final Player player;

    ChapterPlayCallback(Player player, boolean autoPlay) {
        this.player = player;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onChapter(AudioChapter audioChapter) {
        // A null chapter changes nothing and sends no broadcast.
        if (audioChapter != null) {
            ListenApplication.getInstance().currentChapter = audioChapter;
            player.showAudioNotification(ListenApplication.getInstance().currentAudio);
            if (autoPlay) {
                player.play(Player.PlayType.AUDIO);
            }
            BroadcastSender.getInstance().sendNextAudio();
        }
    }
}
