/*
 * When the ready callback fires, starts the play fragment's player in music mode, and does nothing
 * else.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.utils.ReadyCallback;

class FmPlayMusicListener implements ReadyCallback {
    final FmPlayFragment fragment;

    FmPlayMusicListener(FmPlayFragment fmplayfragment) {
        fragment = fmplayfragment;
    }

    @Override
    public void onReady() {
        fragment.player.play(Player.PlayType.MUSIC);
    }
}
