/*
 * Posted to the UI thread by UrlTextFetchTask when a fetch throws; it signals the failure by
 * passing null to the TextCallback.
 */
package com.selsaria.listen.book.utils;

class DeliverFailureRunnable implements Runnable {
    private final TextCallback callback;
    final UrlTextFetchTask task;

    DeliverFailureRunnable(UrlTextFetchTask urlTextFetchTask, TextCallback textCallback) {
        task = urlTextFetchTask;
        callback = textCallback;
    }

    @Override
    public void run() {
        callback.onTextLoaded(null);
    }
}
