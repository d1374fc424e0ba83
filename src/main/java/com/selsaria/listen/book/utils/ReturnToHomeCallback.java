/*
 * A ConfirmCallback that sends its activity to the home screen through AppManager.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;

import com.selsaria.listen.book.application.AppManager;

/**
 * Goes to the home screen while the update downloads.
 */
class ReturnToHomeCallback implements ConfirmCallback {

    private final Activity activity;

    ReturnToHomeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Only navigates; it stops nothing that is running.
        AppManager.getInstance().returnToHome(activity);
    }
}
