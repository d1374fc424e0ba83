/*
 * Handler for SearchActivity that places a BannerAd in the banner_ll layout whenever it receives a
 * message. The message content is ignored, so any post shows the banner.
 */
package com.selsaria.listen.book.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.BannerAd;

class SearchHandler extends Handler {
    
    final SearchActivity activity;
    
    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        new BannerAd((LinearLayout) activity.findViewById(R.id.banner_ll),
                activity.self);
    }
}
