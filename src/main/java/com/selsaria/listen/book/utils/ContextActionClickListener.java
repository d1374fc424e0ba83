/*
 * Click handler that first dismisses its dialog and then exits the app through AppManager with the
 * stored context, so the button both closes the prompt and ends the app.
 */
package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selsaria.listen.book.application.AppManager;

class ContextActionClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;

    ContextActionClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppManager.getInstance().exitApp(this.context);
    }
}
