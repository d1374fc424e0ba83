/*
 * Ends the app when a confirm prompt is accepted. AppManager.exitApp finishes every stacked
 * activity, releases the player, cancels the playback notification and stops the sleep timer.
 */
package com.selsaria.listen.book.activity;


import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.utils.ConfirmCallback;

/**
 * On confirm, exits the app using the main activity's context.
 */
class BackKeyExitCallback implements ConfirmCallback {
    final BookMainActivity activity;

    BackKeyExitCallback(BookMainActivity bookMainActivity) {
        this.activity = bookMainActivity;
    }

    @Override
    public void onConfirm() {
        AppManager.getInstance().exitApp(activity.context);
    }

}
