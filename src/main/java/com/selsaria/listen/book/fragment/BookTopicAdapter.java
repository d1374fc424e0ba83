/*
 * Fills a topic list from the fragment's topics list. Each row shows a topic's cover, name and
 * description, and tapping the row opens that topic's results. Rows are reused through a
 * TopicViewHolder kept in the view tag.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioTopic;
import com.selsaria.listen.book.utils.ImageLoadUtil;

class BookTopicAdapter extends BaseAdapter {
    final BookTopicFragment fragment;

    BookTopicAdapter(BookTopicFragment bookTopicFragment) {
        fragment = bookTopicFragment;
    }

    /**
     * The count is read from the fragment's list on each call, so after changing topics the
     * adapter must be notified before the list redraws.
     */
    public int getCount() {
        return fragment.topics.size();
    }

    /**
     * Every position gives null here and 0 from getItemId; getView reads row data straight from
     * the fragment's list.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // Only a new row is inflated and has its child views looked up; a recycled row already
        // carries its holder in the tag.
        if (view == null) {
            TopicViewHolder topicviewholder = new TopicViewHolder(fragment);
            view = LayoutInflater.from(fragment.activity).inflate(0x7f030048, null);
            topicviewholder.cover = (ImageView) view.findViewById(0x7f060135);
            topicviewholder.name = (TextView) view.findViewById(0x7f060141);
            topicviewholder.desc = (TextView) view.findViewById(0x7f060142);
            view.setTag(topicviewholder);
        }
        TopicViewHolder holder = (TopicViewHolder) view.getTag();
        AudioTopic audiotopic = fragment.topics.get(i);
        ImageLoadUtil.loadImage(holder.cover, audiotopic.getCover(), ImageLoadUtil.ImageType.AUDIO);
        holder.name.setText(audiotopic.getName());
        holder.desc.setText(audiotopic.getDesc());
        // A new listener is bound on every bind, so a recycled row always opens the topic it now
        // shows.
        view.setOnClickListener(new TopicClickListener(this, audiotopic));
        return view;
    }
}
