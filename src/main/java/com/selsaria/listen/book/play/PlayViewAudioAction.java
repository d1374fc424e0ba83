/*
 * When the view reports ready, starts audio playback on its player only if the application has
 * both a current audio and a current chapter; otherwise it does nothing.
 */
package com.selsaria.listen.book.play;

import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.ReadyCallback;

/**
 * 音频的播放切换事件
 */

class PlayViewAudioAction implements ReadyCallback {

    final PlayView playView;

    PlayViewAudioAction(PlayView playview) {
        playView = playview;
    }

    @Override
    public void onReady() {
        if (ListenApplication.getInstance().currentAudio != null && ListenApplication.getInstance().currentChapter != null) {
            playView.player.play(Player.PlayType.AUDIO);
        }
    }
}
