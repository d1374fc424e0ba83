/*
 * Holds the screenshot ImageView of one recycled RecAppAdapter row.
 */
package com.selsaria.listen.book.activity;

import android.widget.ImageView;

class RecAppViewHolder{
    
    final RecAppActivity activity;
    
    RecAppViewHolder(RecAppActivity activity){
        this.activity = activity;
    }
    
    ImageView cover;
}
