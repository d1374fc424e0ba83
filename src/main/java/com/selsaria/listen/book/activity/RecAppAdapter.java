/*
 * Feeds the screenshot URLs in RecAppActivity.imageUrls to a list of recycled image rows and loads
 * each image through ImageLoadUtil. The adapter keeps no list of its own, so AppInfoListener swaps
 * the activity field and then calls notifyDataSetChanged.
 */
package com.selsaria.listen.book.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil.ImageType;

class RecAppAdapter extends BaseAdapter{
    
    final RecAppActivity activity;
    
    RecAppAdapter(RecAppActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // imageUrls must be non-null whenever the list asks for its count, including before the
        // app info has loaded.
        return activity.imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecAppViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RecAppViewHolder(activity);
            convertView = LayoutInflater.from(activity.self).inflate(
                    R.layout.rec_app_item, null);
            viewHolder.cover = (ImageView) convertView
                    .findViewById(R.id.rec_app_cover);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecAppViewHolder) convertView.getTag();
        }
        // The image is loaded on every bind, so a recycled row switches to the image for its new
        // position; the AUDIO image type is also used for these screenshots.
        ImageLoadUtil.loadImage(viewHolder.cover, activity.imageUrls.get(position),
                ImageType.AUDIO);
        return convertView;
    }
}
