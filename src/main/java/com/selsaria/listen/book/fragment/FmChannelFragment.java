/*
 * The FM channel browser. initData builds six FmChannelGroup entries from FmChannelCatalog, each
 * with a title and the matching catalog list. The adapter, built over this fragment, draws them
 * under pinned headers. The groups appear on screen in the order they are added here.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.play.FmChannelCatalog;
import com.selsaria.listen.book.view.pinnedlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The FM channels in groups (region, style, theme, mood, occasion, language) under pinned
 * headers. A tap makes the channel current and loads its music.
 */
public class FmChannelFragment extends BaseFragment {

	/**
	 * Only appended to and never cleared, so each call to initData adds another six groups.
	 */
	List<FmChannelGroup> groups = new ArrayList<FmChannelGroup>();
	FmChannelAdapter adapter;
	private PinnedHeaderListView listView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fm_channel, null);
		return view;
	}

	@Override
	protected void initViews() {
		listView = (PinnedHeaderListView) getView().findViewById(R.id.fm_channel_list);
		adapter = new FmChannelAdapter(FmChannelFragment.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		FmChannelCatalog catalog = FmChannelCatalog.getInstance();
		groups.add(new FmChannelGroup(FmChannelFragment.this, "地域", catalog.getRegionChannels()));
		groups.add(new FmChannelGroup(FmChannelFragment.this, "风格", catalog.getStyleChannels()));
		groups.add(new FmChannelGroup(FmChannelFragment.this, "主题", catalog.getThemeChannels()));
		groups.add(new FmChannelGroup(FmChannelFragment.this, "心情", catalog.getMoodChannels()));
		groups.add(new FmChannelGroup(FmChannelFragment.this, "场景", catalog.getOccasionChannels()));
		groups.add(new FmChannelGroup(FmChannelFragment.this, "语种", catalog.getLanguageChannels()));
		// One notify after all six adds, so the list redraws once with every group in place.
		adapter.notifyDataSetChanged();
	}

}
