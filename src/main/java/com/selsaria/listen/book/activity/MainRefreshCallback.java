/*
 * After a bookshelf sync, reloads the avatar, refreshes the shelf through the main activity's
 * static instance, then toggles the drawer.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.BookshelfSyncCallback;

class MainRefreshCallback implements BookshelfSyncCallback {
    final MainLoadListener host;

    MainRefreshCallback(MainLoadListener mainLoadListener) {
        this.host = mainLoadListener;
    }

    @Override
    public void onSync() {
        host.activity.loadAvatar();
        BookMainActivity.getInstance().refreshShelf();
        host.activity.toggleDrawer();
    }

}
