/*
 * Handles a loaded FM track: it clears the catalog's enabled flag, stores the track as the current
 * FM item, shows its notification, optionally plays music and broadcasts the next-FM event.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.application.ListenApplication;

/**
 * 电台单曲播放回调
 */

class FmPlayCallback implements FmMusicCallback {

    private final boolean autoPlay;

    final Player player;

    FmPlayCallback(Player player, boolean flag) {
        this.player = player;
        autoPlay = flag;
    }

    @Override
    public void onFmMusic(BaiduFMMusicDesc desc) {
        // Runs before the null check, so even a null result clears the flag.
        FmChannelCatalog.getInstance().setEnabled(false);
        if (desc != null) {
            ListenApplication.getInstance().currentFm = desc;
            player.showFmNotification(desc);
            if (autoPlay) {
                player.play(Player.PlayType.MUSIC);
            }
            BroadcastSender.getInstance().sendNextFm();
        }
    }
}
