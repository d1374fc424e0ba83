/*
 * When ready, plays on the view's player using the play type reported by the Player singleton
 * obtained for the view's context.
 */
package com.selsaria.listen.book.play;

import com.selsaria.listen.book.utils.ReadyCallback;

/**
 * 按当前播放类型播放
 */

class PlayViewMusicAction implements ReadyCallback {

    final PlayView playView;

    PlayViewMusicAction(PlayView playview) {
        playView = playview;
    }

    @Override
    public void onReady() {
        playView.player.play(Player.getInstance(playView.context).getPlayType());
    }
}
