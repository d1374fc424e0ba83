/*
 * Notified by QZoneLoginResultListener, through the manager's completionCallback, after a
 * successful login sync.
 */
package com.selsaria.listen.book.utils;

public interface CompletionCallback {
    void onComplete();
}
