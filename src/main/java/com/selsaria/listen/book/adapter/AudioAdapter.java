/*
 * Turns the activity's list of AudioResult into list rows, one per element. Rows are recycled
 * through a ViewHolder stored as the view tag, so findViewById runs only when a row is first
 * inflated. Each bind fills cover, name, announcer, section count, popularity and state, then
 * attaches a click listener that opens the book detail screen.
 */
package com.selsaria.listen.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BaseActivity;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends BaseAdapter {

    private List<AudioResult> audioResults = new ArrayList<AudioResult>();

    BaseActivity activity;

    /**
     * Keeps the caller's list rather than a copy, so getCount and getView see later changes to it.
     */
    public AudioAdapter(BaseActivity activity, List<AudioResult> List) {
        this.activity = activity;
        audioResults = List;
    }

    @Override
    public int getCount() {

        return audioResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the list in getView, so these return no item and id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_audio_list, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.announcer = (TextView) convertView.findViewById(R.id.announcer);
            holder.sections = (TextView) convertView.findViewById(R.id.sections);
            holder.hot = (TextView) convertView.findViewById(R.id.hot);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AudioResult result = audioResults.get(position);
        ImageLoadUtil.loadImage(holder.cover, result.getCover(), ImageLoadUtil.ImageType.AUDIO);

        holder.name.setText(result.getName());

        // An empty announcer gets a fixed label; zero sections and zero popularity show as 1 and
        // 100, while 12 sections shows as 12 with the unit suffix.
        holder.announcer.setText(CommonUtil.isEmpty(result.getAnnouncer()) ? "播放：不详" : "播音：" + result.getAnnouncer());
        holder.sections.setText(result.getSections() == 0 ? "1集" : result.getSections() + "集");
        holder.hot.setText(result.getHot() == 0 ? "100人气" : result.getHot() + "人气");

        holder.state.setText(result.getState() == 1 ? "连载" : "完结");

        // State 1 pairs the first label with opt_green; any other value gets the second label and
        // opt_bule, so text and color are both reset on recycled rows.
        holder.state.setBackgroundColor(result.getState() == 1 ? activity.getResources().getColor(R.color.opt_green) : activity.getResources().getColor(R.color.opt_bule));

        // A new listener per bind keeps a recycled row pointing at its current result.
        convertView.setOnClickListener(new AudioItemClickListener(this, result));

        return convertView;
    }

}
