/*
 * Callback interface that hands one FM music description to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;

/**
 * 电台单曲回调
 */

public interface FmMusicCallback {
    public abstract void onFmMusic(BaiduFMMusicDesc desc);
}
