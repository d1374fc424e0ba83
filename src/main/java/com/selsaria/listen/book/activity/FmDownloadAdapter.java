/*
 * Binds FmDownloadListActivity's descs list of downloaded FM tracks to recycled rows that show the
 * name and artist. Each row has a delete button, and a row click plays the track. Listeners are
 * rebuilt on every bind, so a recycled row acts on the track now at its position.
 */
package com.selsaria.listen.book.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.R;

class FmDownloadAdapter extends BaseAdapter{
    
    final FmDownloadListActivity activity;
    
    FmDownloadAdapter(FmDownloadListActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.descs.size();
    }

    @Override
    public Object getItem(int position) {
        // Placeholder results; rows are bound from activity.descs by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FmViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            viewHolder = new FmViewHolder(activity);
            convertView = LayoutInflater.from(activity.self).inflate(R.layout.fm_download_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.chapter_name);
            // In this layout the chapter_size view shows the artist name.
            viewHolder.artistView = (TextView) convertView.findViewById(R.id.chapter_size);
            viewHolder.playButton = (ImageButton) convertView.findViewById(R.id.chapter_play_button);
            viewHolder.dividerView = (ImageView) convertView.findViewById(R.id.am_download_divider);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (FmViewHolder) convertView.getTag();
        }
        BaiduFMMusicDesc desc = activity.descs.get(position);
        // Hides the divider under the final row only; with 4 tracks, position 3 has none. The
        // visibility is set on every bind because a recycled row may have been the last row
        // before.
        viewHolder.dividerView.setVisibility(position == activity.descs.size() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setText(desc.getName());
        viewHolder.artistView.setText(desc.getArtistName());
        // The row button deletes the track; it does not play it.
        viewHolder.playButton.setOnClickListener(new FmDeleteClickListener(this, desc));
        convertView.setOnClickListener(new FmPlayClickListener(this, desc));
        return convertView;
    }
}
