/*
 * Closes its dialog on click and then runs the optional ConfirmCallback, which may be null, in
 * which case the click only dismisses.
 */
package com.selsaria.listen.book.utils;

import android.app.Dialog;
import android.view.View;

class DialogCloseCallbackListener implements View.OnClickListener {
    private final Dialog dialog;

    private final ConfirmCallback callback;

    DialogCloseCallbackListener(Dialog dialog, ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
