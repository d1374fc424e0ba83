package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.application.ListenApplication;

/**
 * 音频段落播放回调
 */

class PrevChapterPlayCallback implements ChapterCallback {

    private final boolean autoPlay;
    final Player player;

    PrevChapterPlayCallback(Player player, boolean autoPlay) {
        this.player = player;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onChapter(AudioChapter audiochapter) {
        // A null chapter leaves the state untouched, and nothing is played or broadcast.
        if (audiochapter != null) {
            ListenApplication.getInstance().currentChapter = audiochapter;
            player.showAudioNotification(ListenApplication.getInstance().currentAudio);
            if (autoPlay)
                player.play(Player.PlayType.AUDIO);
            // Sent whether or not autoPlay started playback, so listeners always see the switch.
            BroadcastSender.getInstance().sendNextAudio();
        }
    }
}
