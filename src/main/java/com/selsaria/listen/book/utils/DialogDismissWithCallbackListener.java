/*
 * Click handler that dismisses the dialog and afterwards invokes the ConfirmCallback, skipping
 * that call when the callback passed in was null.
 */
package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.view.View;

class DialogDismissWithCallbackListener implements View.OnClickListener {
    private final Dialog dialog;
    private final ConfirmCallback callback;

    DialogDismissWithCallbackListener(Dialog dialog, ConfirmCallback confirmCallback) {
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
