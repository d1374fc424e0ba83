/*
 * Opens the detail screen for one downloaded book when its row is tapped. It uses the activity of
 * the fragment that owns the adapter.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.activity.DownloadCompeletDetail;

class DownloadCompleteClickListener implements View.OnClickListener {
    final DownloadCompleteAdapter adapter;
    private final AudioDesc desc;

    DownloadCompleteClickListener(DownloadCompleteAdapter downloadCompleteAdapter,
                                  AudioDesc desc) {
        adapter = downloadCompleteAdapter;
        this.desc = desc;
    }

    public void onClick(View view) {
        DownloadCompeletDetail.start(adapter.fragment.activity, desc);
    }
}
