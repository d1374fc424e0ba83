/*
 * Caches one FM row's title, artist, delete-button and divider views, so FmDownloadAdapter can
 * rebind a recycled row without looking them up again.
 */
package com.selsaria.listen.book.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class FmViewHolder{
    
    final FmDownloadListActivity activity;

    FmViewHolder(FmDownloadListActivity activity) {
        this.activity = activity;
    }
    TextView titleView;
    TextView artistView;
    ImageButton playButton;
    ImageView dividerView;
}
