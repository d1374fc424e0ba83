/*
 * Fills a pinned-header list of FM channels from the fragment's groups. Each group is a section
 * with a name header, and each channel is a row. The row of the app's current channel shows its
 * marker image, and tapping a row passes that channel to FmChannelClickListener.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.bdfm.FMChannel;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.view.pinnedlistview.PinnedBaseAdapter;

class FmChannelAdapter extends PinnedBaseAdapter {

	final FmChannelFragment fragment;

	FmChannelAdapter(FmChannelFragment fmchannelfragment) {
		fragment = fmchannelfragment;
	}

	@Override
	public int getSectionCount() {
		return fragment.groups.size();
	}

	@Override
	public int getCountForSection(int i) {
		// Section i maps to groups.get(i), and row j maps to the j-th channel in that group.
		return fragment.groups.get(i).getChannels().size();
	}

	@Override
	public Object getItem(int i, int j) {
		return null;
	}

	@Override
	public View getItemView(int i, int j, View view, ViewGroup viewgroup) {
		// No holder is used here, so the child views are looked up again on every bind.
		if (view == null)
			view = LayoutInflater.from(fragment.activity)
					.inflate(0x7f03004c, null);
		TextView textview = (TextView) view.findViewById(0x7f060154);
		ImageView imageview = (ImageView) view.findViewById(0x7f060153);
		FMChannel fmchannel = fragment.groups
				.get(i).getChannels().get(j);
		// The comparison is by reference, so only the exact object stored as currentChannel is
		// marked, not an equal copy.
		imageview
				.setVisibility(ListenApplication.getInstance().currentChannel == fmchannel ? View.VISIBLE
						: View.GONE);
		textview.setText(fmchannel.getLabel());
		view.setOnClickListener(new FmChannelClickListener(this, fmchannel));
		return view;
	}

	@Override
	public long getItemId(int i, int j) {
		return 0;
	}

	@Override
	public View getSectionHeaderView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = LayoutInflater.from(fragment.activity)
					.inflate(0x7f03004d, null);
		TextView textview = (TextView) view.findViewById(0x7f060155);
		textview.setText(fragment.groups.get(i).getName());
		return view;
	}

}
