/*
 * Opens BookDetailActivity for the tapped AudioResult, launched from the adapter's activity with 0
 * as the third argument.
 */
package com.selsaria.listen.book.adapter;

import android.view.View;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.activity.BookDetailActivity;

class AudioItemClickListener implements View.OnClickListener {

    final AudioAdapter adapter;
    private final AudioResult result;

    AudioItemClickListener(AudioAdapter adapter, AudioResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        BookDetailActivity.start(adapter.activity, result, 0);
    }
}
