/*
 * Caches one row's six views, found once at inflation, plus its adapter.
 */
package com.selsaria.listen.book.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final AudioAdapter adapter;
    ImageView cover;
    TextView name, announcer, sections, hot, state;

    ViewHolder(AudioAdapter adapter) {
        this.adapter = adapter;
    }
}
