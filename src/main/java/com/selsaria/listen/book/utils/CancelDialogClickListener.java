/*
 * Click handler that cancels its dialog and, when keepLoggedIn is false, first exits the app
 * through AppManager.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selsaria.listen.book.application.AppManager;

class CancelDialogClickListener implements View.OnClickListener {
    private final boolean keepLoggedIn;
    private final Activity activity;
    private final Dialog dialog;

    CancelDialogClickListener(boolean enableAutoLogin, Activity activity, Dialog dialog) {
        this.keepLoggedIn = enableAutoLogin;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The constructor argument enableAutoLogin is stored here, so passing false makes this
        // button exit the app.
        if (!keepLoggedIn) {
            AppManager.getInstance().exitApp(activity);
        }
        dialog.cancel();
    }
}
