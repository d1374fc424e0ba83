/*
 * Binds DownloadCompeletDetail's chapters list to recycled rows that show a title, a size in
 * megabytes and a delete button. The title turns blue for the chapter that ListenApplication holds
 * as current, so calling notifyDataSetChanged after playback changes moves the highlight. Each
 * bind attaches fresh listeners that delete or play the chapter at that position.
 */
package com.selsaria.listen.book.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class DownloadedChapterAdapter extends BaseAdapter {

    final DownloadCompeletDetail activity;

    DownloadedChapterAdapter(DownloadCompeletDetail activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; rows are bound straight from
        // activity.chapters by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ChapterViewHolder(activity);
            convertView = LayoutInflater.from(activity.self)
                    .inflate(R.layout.chapter_item, null);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.chapter_name);
            viewHolder.playButton = (ImageButton) convertView
                    .findViewById(R.id.chapter_play_button);
            viewHolder.sizeView = (TextView) convertView
                    .findViewById(R.id.chapter_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChapterViewHolder) convertView.getTag();
        }
        AudioChapter chapter = activity.chapters.get(position);
        viewHolder.titleView.setText(chapter.getName());
        // The chapters are compared by id rather than by identity, so a chapter object loaded
        // separately still matches the current one.
        if (ListenApplication.getInstance().currentChapter != null
                && ListenApplication.getInstance().currentChapter.getId()
                        .equals(chapter.getId())) {
            viewHolder.titleView.setTextColor(activity.getResources().getColor(
                    R.color.blue));
        } else {
            viewHolder.titleView.setTextColor(activity.getResources().getColor(
                    R.color.second_level_color));
        }
        StringBuilder builder = new StringBuilder();
        // Converts bytes to megabytes with one decimal place, and Locale.US keeps the decimal
        // separator a dot so parseDouble can read the text back. For example, 3670016 bytes is
        // 3.5, shown as the size label followed by 3.5M.
        Double sizeDouble = Double.parseDouble(new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US))
                .format(chapter.getSize() / (1024.0 * 1024)));
        builder.append("大小").append(sizeDouble);
        builder.append("M");
        viewHolder.sizeView.setText(builder);
        // The row's button deletes the chapter rather than playing it; a new listener on each bind
        // ties the button to the chapter now at this position.
        viewHolder.playButton
                .setOnClickListener(new ChapterDeleteClickListener(activity,
                        chapter));
        // Tapping anywhere else on the row plays the chapter.
        convertView.setOnClickListener(new ChapterItemClickListener(this, chapter));
        return convertView;
    }
}
