/*
 * Menu action for DownloadActivity: it cancels the options dialog it was built with, then asks the
 * download controller to resume all downloads.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;

class DownloadResumeClickListener implements View.OnClickListener{
    
    private final Dialog dialog;
    final DownloadActivity activity;;
    
    DownloadResumeClickListener(DownloadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.downloadController.resumeAll();
    }
}
