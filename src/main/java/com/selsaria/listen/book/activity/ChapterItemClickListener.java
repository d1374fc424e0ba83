/*
 * Plays a tapped downloaded chapter by making it and its book the app-wide current chapter and
 * audio, then asking the Player singleton to play in AUDIO mode.
 */
package com.selsaria.listen.book.activity;

import android.view.View;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.play.Player.PlayType;

class ChapterItemClickListener implements View.OnClickListener{
    
    private final AudioChapter chapter;
    final DownloadedChapterAdapter adapter;

    ChapterItemClickListener(DownloadedChapterAdapter adapter,
            AudioChapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }
    @Override
    public void onClick(View v) {
        // Both fields are assigned before play is called.
        ListenApplication.getInstance().currentAudio = adapter.activity.audioDesc;
        ListenApplication.getInstance().currentChapter = chapter;
        Player.getInstance(adapter.activity.self).play(PlayType.AUDIO);
        // The redraw lets the adapter colour the newly current chapter's title blue.
        adapter.notifyDataSetChanged();
    }
}
