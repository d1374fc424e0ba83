/*
 * Feeds the owning fragment's books list to a list view, one row per book, and reuses recycled
 * rows through a BookItemViewHolder kept as the row's tag. Each bind fills in the cover, name, pin
 * marker, last chapter listened to, announcer and a state icon. It also attaches fresh click and
 * long-click listeners that carry that row's book.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.Constants;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil;

class BookShelfAdapter extends BaseAdapter {

	final BookShelfFragment owner;

	BookShelfAdapter(BookShelfFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The count reads owner.books live, so the owner must call notifyDataSetChanged after it
		// changes that list.
		return owner.books.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows look their book up in owner.books by position in getView rather than through
		// getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookItemViewHolder holder = null;
		// With no recycled row, it inflates a new one, finds its children once and keeps them in
		// the tag. A recycled row hands them back through getTag.
		if (convertView == null) {
			holder = new BookItemViewHolder(owner);
			convertView = LayoutInflater.from(owner.activity).inflate(2130903110, null);

			holder.coverView = (ImageView) convertView.findViewById(R.id.book_wall_item_cover);
			holder.topView = (ImageView) convertView.findViewById(R.id.book_wall_item_top_label);
			holder.stateView = (ImageView) convertView.findViewById(R.id.book_shelf_item_state);
			holder.nameView = (TextView) convertView.findViewById(R.id.book_shelf_item_name);
			holder.announcerView = (TextView) convertView.findViewById(R.id.book_shelf_item_announcer);
			holder.lastReadView = (TextView) convertView.findViewById(R.id.book_shelf_item_last_read);
			convertView.setTag(holder);
		} else {
			holder = (BookItemViewHolder) convertView.getTag();
		}

		AudioDesc item = owner.books.get(position);
		ImageLoadUtil.loadImage(holder.coverView, item.getCover(), ImageLoadUtil.ImageType.AUDIO);
		holder.nameView.setText(item.getName());
		holder.topView.setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
		// The stored index is zero-based within its page, so index 4 on page 2 is shown as chapter 25.
		int chapterIndex = (item.getLastListenChapterPageNo() - 1) * Constants.LAZY_CHAPTER_PAGE_SIZE + item.getLastListenChapterIndex() + 1;
		holder.lastReadView.setText("上次阅读：第" + chapterIndex + "章");
		// When CommonUtil.isEmpty reports the announcer empty, a fixed unknown-announcer text is
		// shown.
		holder.announcerView
				.setText(CommonUtil.isEmpty(item.getAnnouncer()) ? "主播：未知" : "主播：" + item.getAnnouncer());
		// State 1 picks one icon and every other state picks the second.
		holder.stateView
				.setImageResource(item.getState() == 1 ? 2130837734
						: 2130837733);
		// Listeners are replaced on every bind because a recycled row may have shown a different
		// book before.
		convertView.setOnClickListener(new BookItemClickListener(this, item));
		convertView.setOnLongClickListener(new BookItemLongClickListener(this, item));
		return convertView;
	}

}
