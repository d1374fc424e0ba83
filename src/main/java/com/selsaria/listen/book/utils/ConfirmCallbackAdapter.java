/*
 * Lets a ReadyCallback be passed where a ConfirmCallback is expected: each onConfirm forwards
 * straight to onReady.
 */
package com.selsaria.listen.book.utils;

class ConfirmCallbackAdapter implements ConfirmCallback {

    private final ReadyCallback callback;

    ConfirmCallbackAdapter(ReadyCallback readyCallback) {
        this.callback = readyCallback;
    }

    @Override
    public void onConfirm() {
        callback.onReady();
    }
}
