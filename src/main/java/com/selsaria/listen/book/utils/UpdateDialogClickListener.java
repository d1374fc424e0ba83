/*
 * Click handler for an update prompt: it cancels the dialog and then hands the activity, the
 * update response and the autoCheckMode flag to UiUtil.startUpdate.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.umeng.update.UpdateResponse;

class UpdateDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    private final Activity activity;

    private final UpdateResponse response;

    private final boolean autoCheckMode;

    UpdateDialogClickListener(Dialog dialog, Activity activity, UpdateResponse response, boolean autoCheckMode) {
        this.dialog = dialog;
        this.activity = activity;
        this.response = response;
        this.autoCheckMode = autoCheckMode;
    }

    @Override
    public void onClick(View v) {
        // Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
        dialog.cancel();
        UiUtil.startUpdate(activity, response, autoCheckMode);
    }
}
