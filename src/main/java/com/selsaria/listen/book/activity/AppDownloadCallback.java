/*
 * Starts DownloadService with the activity's context and the name and URL of the app that
 * RecAppActivity currently holds, once the user confirms.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.service.DownloadService;
import com.selsaria.listen.book.utils.ConfirmCallback;

class AppDownloadCallback implements ConfirmCallback{
    
    final RecAppActivity activity;
    
    AppDownloadCallback(RecAppActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // activity.app must be set before this runs, because its name and URL are read directly.
        DownloadService.start(activity.self, activity.app.getName(), activity.app.getUrl());
    }
}
