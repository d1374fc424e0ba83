/*
 * Caches the icon, name and container views of both cells in a two-column sub-type row, so
 * SubTypeGridAdapter can rebind a recycled row and show or hide each container.
 */
package com.selsaria.listen.book.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SubTypeViewHolder {
    
    final BookSubTypeActivity activity;
    
    SubTypeViewHolder(BookSubTypeActivity activity) {
        this.activity = activity;
    }
    ImageView leftImage;
    ImageView rightImage;
    TextView leftName;
    TextView rightName;
    View leftItem;
    View rightItem;
}
