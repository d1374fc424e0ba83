/*
 * Menu action for DownloadActivity: it cancels the options dialog it was built with, then asks the
 * download controller to pause all downloads.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;

class DownloadPauseClickListener implements View.OnClickListener{
    
    private final Dialog dialog;
    final DownloadActivity activity;;
    
    DownloadPauseClickListener(DownloadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.downloadController.pauseAll();
    }
}
