/*
 * Delete button for one downloaded FM track. The play controller removes the stored track first,
 * then the track is dropped from the activity's descs list and the list redraws.
 */
package com.selsaria.listen.book.activity;

import android.view.View;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;

class FmDeleteClickListener implements View.OnClickListener{
    
    private final BaiduFMMusicDesc desc;
    final FmDownloadAdapter adapter;

    FmDeleteClickListener(FmDownloadAdapter adapter,
            BaiduFMMusicDesc desc) {
        this.adapter = adapter;
        this.desc = desc;
    }
    @Override
    public void onClick(View v) {
        adapter.activity.playController.removeFmMusicDesc(desc);
        adapter.activity.descs.remove(desc);
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
