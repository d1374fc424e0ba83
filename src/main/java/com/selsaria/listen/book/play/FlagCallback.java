/*
 * Callback interface that reports a load outcome as a single boolean.
 */
package com.selsaria.listen.book.play;

/**
 * 加载结果标记回调
 */

public interface FlagCallback {
    public abstract void onFlag(boolean success);
}
