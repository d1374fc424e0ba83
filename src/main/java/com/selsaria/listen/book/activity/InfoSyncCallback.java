/*
 * Sync callback that carries a finished shelf sync back to MyInfoActivity; reload creates it and
 * hands it to the login manager.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.BookshelfSyncCallback;

class InfoSyncCallback implements BookshelfSyncCallback {

    final MyInfoActivity activity;

    InfoSyncCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSync() {
        // Shows the new figures and refreshes the main screen's shelf.
        activity.showInfo();
        BookMainActivity.getInstance().refreshShelf();
    }
}
