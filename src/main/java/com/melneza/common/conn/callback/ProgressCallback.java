/*
 * Base class for the receiver of one download's events. Subclasses override only the events they
 * need.
 */
package com.melneza.common.conn.callback;

/**
 * Receives the events of one download; every event does nothing unless overridden.
 */
public class ProgressCallback {

    /**
     * Stored for subclasses; nothing here reads it.
     */
    protected String id;

    public ProgressCallback(String id) {
        this.id = id;
    }

    /**
     * The download has started; total is its size in bytes (0 or less when the server gives none).
     */
    public void begin(long total) {
    }

    /**
     * progress bytes of total are written; only sent when total is known.
     */
    public void progress(long progress, long total) {
    }

    /**
     * rate is the average speed so far as text, such as "120.5KB/s"; size the bytes written.
     */
    public void speed(String rate, long size) {
    }

    /**
     * The download stopped because its controller was suspended.
     */
    public void suspend() {
    }

    /**
     * Sent after the whole body is written, following a last speed event.
     */
    public void complete() {
    }

    /**
     * Sent before the error is rethrown to the caller of download.
     */
    public void failure(Exception e) {
    }
}
