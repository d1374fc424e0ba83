/*
 * Receives the track loaded for a newly chosen FM channel. The track becomes the app's current FM,
 * a play-next broadcast is sent, and playback restarts only if the player is already playing in
 * music mode. A null track changes nothing.
 */
package com.selsaria.listen.book.fragment;

import android.content.Intent;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.BroadcastSender;
import com.selsaria.listen.book.play.FmMusicCallback;
import com.selsaria.listen.book.play.Player;

class FmPlayCallback implements FmMusicCallback {
    final FmChannelClickListener clickListener;

    FmPlayCallback(FmChannelClickListener fmchannelclicklistener) {
        clickListener = fmchannelclicklistener;
    }

    @Override
    public void onFmMusic(BaiduFMMusicDesc baidufmmusicdesc) {
        if (baidufmmusicdesc != null) {
            ListenApplication.getInstance().currentFm = baidufmmusicdesc;
            Intent intent = new Intent("broad_cast_play_next_fm");
            BroadcastSender.getInstance().sendIntent(intent);
            // Both conditions must hold, so a paused player, or one in another play type, is left
            // as it is.
            if (clickListener.adapter.fragment.player.getPlayStatus() == Player.PlayStatus.PALY && clickListener.adapter.fragment.player.getPlayType() == Player.PlayType.MUSIC)
                clickListener.adapter.fragment.player.startPlayback(Player.PlayType.MUSIC);
        }
    }
}
