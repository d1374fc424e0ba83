package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.BookshelfSyncCallback;

class LogoutFinishCallback implements BookshelfSyncCallback{
    
    final LogoutConfirmCallback parent;

    LogoutFinishCallback(LogoutConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSync() {
        // Clears this activity's local data first, then refreshes the shelf on the main activity.
        parent.activity.clearLocalData();
        BookMainActivity.getInstance().refreshShelf();
    }
}
