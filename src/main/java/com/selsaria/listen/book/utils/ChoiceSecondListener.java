/*
 * Click handler for the dialog's second choice. It closes the dialog, then asks AppManager to send
 * the activity to the home screen.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selsaria.listen.book.application.AppManager;

/**
 * The exit dialog's "返回桌面": closes the dialog and goes to the home screen; playback goes on.
 */
class ChoiceSecondListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    ChoiceSecondListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The context must be an Activity; any other Context throws ClassCastException here.
        AppManager.getInstance().returnToHome((Activity) context);
    }
}
