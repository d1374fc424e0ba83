/*
 * Callback interface through which one AudioChapter result is handed to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioChapter;

/**
 * 音频段落回调操作
 */

public interface ChapterCallback {
    public abstract void onChapter(AudioChapter chapter);
}
