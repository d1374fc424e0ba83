/*
 * Handler for DownloadActivity that builds a BannerAd in the activity's banner_ll layout for each
 * message it receives, whatever the message holds. Posting any message is therefore how the banner
 * gets shown.
 */
package com.selsaria.listen.book.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.BannerAd;

@SuppressLint("HandlerLeak")
class DownloadHandler extends Handler{
    
    final DownloadActivity activity;

    DownloadHandler(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        new BannerAd((LinearLayout) activity.findViewById(R.id.banner_ll),
                activity.self);
    }
}
