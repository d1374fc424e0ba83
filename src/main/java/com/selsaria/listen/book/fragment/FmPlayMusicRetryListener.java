/*
 * Does the same as FmPlayMusicListener: once ready, plays music through the fragment's player,
 * with no retry count or state of its own.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.utils.ReadyCallback;

class FmPlayMusicRetryListener implements ReadyCallback {
    final FmPlayFragment fragment;

    FmPlayMusicRetryListener(FmPlayFragment fmplayfragment) {
        fragment = fmplayfragment;
    }

    @Override
    public void onReady() {
        fragment.player.play(Player.PlayType.MUSIC);
    }
}
