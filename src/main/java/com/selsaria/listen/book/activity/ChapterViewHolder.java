/*
 * Caches the title, play-button and size views of one chapter row, so DownloadedChapterAdapter can
 * reuse an inflated row without looking them up again.
 */
package com.selsaria.listen.book.activity;

import android.widget.ImageButton;
import android.widget.TextView;

class ChapterViewHolder{
    
    final DownloadCompeletDetail activity;
    
    ChapterViewHolder(DownloadCompeletDetail activity){
        this.activity = activity;
    }
    
    TextView titleView;
    ImageButton playButton;
    TextView sizeView;
}
