/*
 * Callback interface that hands one list of AudioChapter objects to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioChapter;

import java.util.List;

/**
 * 章节列表回调
 */

public interface ChapterListCallback {
    public abstract void onChapters(List<AudioChapter> audioDescs);
}
