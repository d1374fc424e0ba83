/*
 * Plays a downloaded FM track when its row is tapped and records the choice in
 * ListenApplication.currentFm. Tapping the current track while it is already playing as MUSIC does
 * nothing, so playback is not restarted.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.view.View;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.play.Player.PlayType;

class FmPlayClickListener implements View.OnClickListener{
    
    private final BaiduFMMusicDesc desc;
    final FmDownloadAdapter adapter;

    FmPlayClickListener(FmDownloadAdapter adapter, BaiduFMMusicDesc desc) {
        this.adapter = adapter;
        this.desc = desc;
    }
    @Override
    public void onClick(View v) {
        // RESULT_OK is set on every tap, before any playback decision is made.
        adapter.activity.self.setResult(Activity.RESULT_OK);
        // The match is by id, so the current track is recognised even when it is a different
        // object.
        if (ListenApplication.getInstance().currentFm != null
                && ListenApplication.getInstance().currentFm.getId()
                        .equals(desc.getId())) {
            if (adapter.activity.player.getPlayStatus() == PlayStatus.PALY
                    && adapter.activity.player.getPlayType() == PlayType.MUSIC) {
            } else {
                // This is the same track but not currently playing as music, so it is played again
                // without changing currentFm.
                adapter.activity.player.play(PlayType.MUSIC);
            }
        } else {
            ListenApplication.getInstance().currentFm = desc;
            adapter.activity.player.play(PlayType.MUSIC);
        }
    }
}
