/*
 * Callback interface that hands one AudioDesc result to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioDesc;

/**
 * 音频详情回调
 */

public interface DescCallback {
    public abstract void onDesc(AudioDesc desc);
}
