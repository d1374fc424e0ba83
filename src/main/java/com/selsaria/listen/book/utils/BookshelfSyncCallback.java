/*
 * Run by BookshelfSyncResultListener only after a bookshelf sync succeeds.
 */
package com.selsaria.listen.book.utils;

public interface BookshelfSyncCallback {
    void onSync();
}
