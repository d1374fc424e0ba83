/*
 * Completion callback holding one BookMainActivity. Its steps run in order, so the avatar and the
 * shelf are refreshed before the drawer toggles.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.CompletionCallback;

/**
 * Reloads the avatar, refreshes the shelf of the current main instance and toggles the drawer.
 */
class SyncLoginCallback implements CompletionCallback {
    final BookMainActivity activity;

    SyncLoginCallback(BookMainActivity bookMainActivity) {
        this.activity = bookMainActivity;
    }

    @Override
    public void onComplete() {
        this.activity.loadAvatar();
        // The shelf refresh goes through the static instance, not the held activity.
        BookMainActivity.getInstance().refreshShelf();
        activity.toggleDrawer();
    }

}
