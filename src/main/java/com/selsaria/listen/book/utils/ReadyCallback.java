/*
 * Reached through ConfirmCallbackAdapter, which forwards each confirm to onReady.
 */
package com.selsaria.listen.book.utils;

public interface ReadyCallback {
    void onReady();
}
