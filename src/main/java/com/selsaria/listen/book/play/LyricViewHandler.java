package com.selsaria.listen.book.play;

import android.os.Handler;
import android.os.Message;

/**
 * 播放器显示歌词Handler
 */

class LyricViewHandler extends Handler {

    final LyricView lyricView;

    LyricViewHandler(LyricView lyricview) {
        lyricView = lyricview;
    }

    @Override
    public void handleMessage(Message message) {
        // Any message resets the offset to LyricView.centerY and redraws. The message contents are
        // ignored.
        super.handleMessage(message);
        lyricView.setOffsetY(LyricView.centerY);
        lyricView.invalidate();
    }
}
