/*
 * Callback interface that hands a list of AudioDesc results to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioDesc;

import java.util.List;

/**
 * 音频详情列表回调
 */

public interface DescListCallback {
    public abstract void onDescs(List<AudioDesc> audioDescs);
}
