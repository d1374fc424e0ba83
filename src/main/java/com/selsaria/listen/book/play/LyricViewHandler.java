package com.selsaria.listen.book.play;

import android.os.Handler;
import android.os.Message;

import com.selsaria.listen.book.entity.LyricObject;

import java.util.TreeMap;

/**
 * 播放器显示歌词Handler
 */

class LyricViewHandler extends Handler {

    final LyricView lyricView;

    LyricViewHandler(LyricView lyricview) {
        lyricView = lyricview;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        // The fetched lyric map replaces the shared one here, on the thread that draws it; then the
        // offset goes back to LyricView.centerY and the view redraws.
        super.handleMessage(message);
        LyricView.lyricMap = (TreeMap<Integer, LyricObject>) message.obj;
        lyricView.setOffsetY(LyricView.centerY);
        lyricView.invalidate();
    }
}
