/*
 * Receives a chapter for a downloaded book. When one is given, it makes that chapter and the book
 * the app-wide current chapter and audio, then refreshes the detail screen's play bar. A null
 * chapter changes nothing and leaves the previous selection shown.
 */
package com.selsaria.listen.book.activity;

import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.ChapterCallback;

class DetailPlayCallback implements ChapterCallback{
    
    private final AudioDesc audioDesc;
    final DownloadCompeletDetail activity;
    
    DetailPlayCallback(DownloadCompeletDetail activity, AudioDesc audioDesc) {
        this.activity = activity;
        this.audioDesc = audioDesc;
    }

    @Override
    public void onChapter(AudioChapter chapter) {
        if (chapter != null) {
            ListenApplication.getInstance().currentAudio = audioDesc;
            ListenApplication.getInstance().currentChapter = chapter;
            activity.playView.setPlayInfo();
        }
    }
}
