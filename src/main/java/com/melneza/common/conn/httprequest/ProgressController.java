/*
 * Sits between a running download and its callback. The connection polls isStop() between reads
 * and relays each event through the on methods to the callback. suspend() only raises the flag,
 * and the download loop then calls onSuspend.
 */
package com.melneza.common.conn.httprequest;

import com.melneza.common.conn.callback.ProgressCallback;

/**
 * Steers one download: the connection hands its events on to the callback through it, and stops
 * once suspend() is asked for. A controller serves a single download; once suspended, completed or
 * failed, isStop() stays true.
 */
public class ProgressController {

    private final ProgressCallback callback;
    /**
     * volatile so a suspend() from another thread is seen by the loop polling isStop().
     */
    private volatile boolean stop;

    public ProgressController(ProgressCallback callback) {
        this.callback = callback;
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * Asks the running download to stop; it then reports suspend to the callback.
     */
    public void suspend() {
        stop = true;
    }

    public void onBegin(long total) {
        callback.begin(total);
    }

    public void onProgress(long progress, long total) {
        callback.progress(progress, total);
    }

    public void onSpeed(String rate, long size) {
        callback.speed(rate, size);
    }

    /**
     * Does not set stop itself; the download calls it only after seeing stop already true.
     */
    public void onSuspend() {
        callback.suspend();
    }

    public void onComplete() {
        stop = true;
        callback.complete();
    }

    /**
     * Sets stop first, so a controller that has failed reads as stopped from then on.
     */
    public void onFailure(Exception e) {
        stop = true;
        callback.failure(e);
    }
}
