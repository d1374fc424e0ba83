/*
 * Fills the completed-downloads list from the fragment's descs. Each row shows a book's cover, its
 * name and a downloaded-of-total count. The row's button starts a delete that must first be
 * confirmed, through DeleteClickListener, and tapping the row opens the book's detail screen. Rows
 * reuse a DownloadCompleteViewHolder kept in the view tag.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.utils.ImageLoadUtil;

class DownloadCompleteAdapter extends BaseAdapter {
	final DownloadCompleteFragment fragment;

	DownloadCompleteAdapter(DownloadCompleteFragment downloadCompleteFragment) {
		fragment = downloadCompleteFragment;
	}

	/**
	 * The count is read from descs on each call; getItem and getItemId return null and 0 for all
	 * positions.
	 */
	public int getCount() {
		return fragment.descs.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public View getView(final int i, View layout, ViewGroup viewgroup) {
		// Only new rows are inflated and wired to a holder; recycled rows reuse the holder in
		// their tag.
		if (layout == null) {
			DownloadCompleteViewHolder downloadcompleteviewholder = new DownloadCompleteViewHolder(
					fragment);
			layout = LayoutInflater.from(fragment.activity).inflate(
					0x7f030049, null);
			downloadcompleteviewholder.cover = (ImageView) layout
					.findViewById(0x7f060144);
			downloadcompleteviewholder.name = (TextView) layout
					.findViewById(0x7f060145);
			downloadcompleteviewholder.desc = (TextView) layout
					.findViewById(0x7f060146);
			downloadcompleteviewholder.downloadButton = (ImageButton) layout
					.findViewById(0x7f060147);
			layout.setTag(downloadcompleteviewholder);
		}
		DownloadCompleteViewHolder holder = (DownloadCompleteViewHolder) layout
				.getTag();
		final AudioDesc desc = fragment.descs
				.get(i);
		holder.name.setText(desc.getName());
		// For example, a download count of 3 and 20 sections gives "3集已下载/共20集".
		holder.desc.setText((new StringBuilder(
				String.valueOf(desc.getDownloadCount()))).append("集已下载/共")
				.append(desc.getSections()).append("集").toString());
		ImageLoadUtil.loadImage(
				holder.cover,
				desc.getCover(),
				ImageLoadUtil.ImageType.AUDIO);
		// Both listeners are created again on every bind, so a recycled row acts on the book it
		// now shows.
		DeleteClickListener deleteClickListener = new DeleteClickListener(
				fragment, desc);
		holder.downloadButton
				.setOnClickListener(deleteClickListener);
		layout.setOnClickListener(new DownloadCompleteClickListener(this, desc));
		return layout;
	}
}
