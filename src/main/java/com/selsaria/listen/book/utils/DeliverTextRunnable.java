/*
 * Posted to the UI thread by UrlTextFetchTask once the whole body has been read, handing the
 * accumulated text to the TextCallback.
 */
package com.selsaria.listen.book.utils;

class DeliverTextRunnable implements Runnable {

    private final TextCallback callback;
    private final StringBuffer text;
    final UrlTextFetchTask task;

    DeliverTextRunnable(UrlTextFetchTask urlTextFetchTask, TextCallback textCallback, StringBuffer stringBuffer) {
        task = urlTextFetchTask;
        callback = textCallback;
        text = stringBuffer;
    }

    @Override
    public void run() {
        // toString copies the buffer's contents at delivery time.
        callback.onTextLoaded(text.toString());
    }
}
