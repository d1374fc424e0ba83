/*
 * Click handler that dismisses the dialog and then calls the ConfirmCallback if one was given;
 * with a null callback it acts as a plain dismiss button.
 */
package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.view.View;

class DialogCallbackDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    private final ConfirmCallback callback;

    DialogCallbackDismissListener(Dialog dialog, ConfirmCallback confirmCallback) {
        this.dialog = dialog;
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
