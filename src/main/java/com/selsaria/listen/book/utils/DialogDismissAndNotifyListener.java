/*
 * Dismisses the stored dialog first and then notifies the ConfirmCallback; a null callback is
 * allowed and skips the notification.
 */
package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.view.View;

class DialogDismissAndNotifyListener implements View.OnClickListener {

    private final Dialog dismissedDialog;

    private final ConfirmCallback callback;

    DialogDismissAndNotifyListener(Dialog dialog, ConfirmCallback callback) {
        this.dismissedDialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dismissedDialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
