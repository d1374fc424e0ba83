/*
 * Turns events from a range download into broadcasts through BroadcastSender's singleton, one call
 * per begin, progress, pause, failure or completion.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.callback.MultiDownloadCallback;

class DownloadRangeCallback extends MultiDownloadCallback {

    DownloadRangeCallback(DownloadRangeTask task) {

    }

    @Override
    public void begin(String s) {
        BroadcastSender.getInstance().sendDownloadBegin(s);
    }

    @Override
    public void progress(String s, int i) {
        BroadcastSender.getInstance().sendDownloadProgress(s, i);
    }

    /**
     * Speed callbacks do nothing, so range downloads broadcast no speed.
     */
    @Override
    public void speed(String s, String s2) {

    }

    @Override
    public void suspend(String s) {
        BroadcastSender.getInstance().sendDownloadPause(s);
    }

    /**
     * The exception is dropped and only the string is broadcast.
     */
    @Override
    public void failure(String s, Exception e) {
        BroadcastSender.getInstance().sendDownloadFailure(s);
    }

    @Override
    public void complete(String s) {
        BroadcastSender.getInstance().sendDownloadComplete(s);
    }
}
