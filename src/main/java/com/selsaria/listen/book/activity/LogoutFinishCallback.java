package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.BookshelfSyncCallback;

class LogoutFinishCallback implements BookshelfSyncCallback{
    
    final LogoutConfirmCallback parent;

    LogoutFinishCallback(LogoutConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSync() {
        // Syncs, then drops the account and its books; the shelf is refreshed once they are gone.
        parent.activity.clearLocalData();
    }
}
