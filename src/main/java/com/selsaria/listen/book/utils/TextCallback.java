/*
 * Receives fetched text on the UI thread, where null means the fetch failed.
 */
package com.selsaria.listen.book.utils;

public interface TextCallback {
    void onTextLoaded(String body);
}
