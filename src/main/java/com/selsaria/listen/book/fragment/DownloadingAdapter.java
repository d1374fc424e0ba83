/*
 * Fills the in-progress downloads list from the fragment's chapters. Each row shows the chapter
 * name and size, and the fragment's updateStatusView sets the row's status widgets. The delete,
 * retry, pause, resume and progress-area clicks all go to one ChapterActionListener for that
 * chapter. Rows reuse a DownloadingViewHolder kept in the view tag.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.view.ProgressWheel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class DownloadingAdapter extends BaseAdapter {
	final DownloadingFragment fragment;

	DownloadingAdapter(DownloadingFragment downloadingFragment) {
		fragment = downloadingFragment;
	}

	/**
	 * The count is read from chapters on each call; getItem and getItemId return null and 0 for
	 * every position.
	 */
	public int getCount() {
		return fragment.chapters.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View layout, ViewGroup viewgroup) {
		// New rows are inflated and their views cached in a holder; recycled rows skip this step.
		if (layout == null) {
			DownloadingViewHolder downloadingviewholder = new DownloadingViewHolder(
					fragment);
			layout = LayoutInflater.from(fragment.activity).inflate(
					0x7f03004b, null);
			downloadingviewholder.title = (TextView) layout
					.findViewById(0x7f06012b);
			downloadingviewholder.size = (TextView) layout
					.findViewById(0x7f06012c);
			downloadingviewholder.statusText = (TextView) layout
					.findViewById(0x7f06014c);
			downloadingviewholder.deleteButton = (ImageButton) layout
					.findViewById(0x7f060149);
			downloadingviewholder.retryButton = (ImageButton) layout
					.findViewById(0x7f06012d);
			downloadingviewholder.pauseButton = (ImageButton) layout
					.findViewById(0x7f06014f);
			downloadingviewholder.resumeButton = (ImageButton) layout
					.findViewById(0x7f060150);
			downloadingviewholder.progressWheel = (ProgressWheel) layout
					.findViewById(0x7f06014e);
			downloadingviewholder.progressContainer = layout
					.findViewById(0x7f06014d);
			layout.setTag(downloadingviewholder);
		}
		DownloadingViewHolder holder = (DownloadingViewHolder) layout
				.getTag();
		AudioChapter audiochapter = fragment.chapters.get(i);
		holder.title.setText(audiochapter.getName());
		// Locale.US symbols make the decimal separator a dot, so parseDouble can read the
		// formatted text back.
		DecimalFormat decformat = new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
		// Size divided by 0x100000 (1,048,576): 3,670,016 gives 3.5, formatted as "3.5"; 524,288
		// gives ".5", parsed to 0.5; 2,097,152 gives "2", parsed to 2.0, so the label reads
		// "大小2.0M".
		double sizeMb = Double.parseDouble(decformat.format((double) audiochapter
				.getSize() / (double) 0x100000));
		holder.size.setText((new StringBuilder("大小")).append(
				sizeMb).append("M").toString());
		// The status text, progress wheel and button visibility are set by the fragment, not by
		// this adapter.
		fragment.updateStatusView(audiochapter, holder);
		// One listener serves all five targets; it tells them apart by view id and acts on this
		// row's chapter.
		ChapterActionListener chapteractionlistener = new ChapterActionListener(
				fragment, audiochapter);
		holder.retryButton
				.setOnClickListener(chapteractionlistener);
		holder.progressContainer
				.setOnClickListener(chapteractionlistener);
		holder.pauseButton
				.setOnClickListener(chapteractionlistener);
		holder.resumeButton
				.setOnClickListener(chapteractionlistener);
		holder.deleteButton
				.setOnClickListener(chapteractionlistener);
		return layout;
	}
}
