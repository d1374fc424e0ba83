/*
 * Callback interface that hands a list of AudioResult items to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioResult;

import java.util.List;

/**
 * 结果列表回调
 */

public interface ResultListCallback {
    public abstract void onResults(List<AudioResult> results);
}
