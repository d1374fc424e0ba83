/*
 * Confirmation handler that runs the main activity's update check with false as its argument when
 * the user confirms.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class MainRefreshListCallback implements ConfirmCallback {
    final BookMainActivity activity;

    MainRefreshListCallback(BookMainActivity bookMainActivity) {
        activity = bookMainActivity;
    }

    @Override
    public void onConfirm() {
        activity.checkUpdate(false);
    }
}
