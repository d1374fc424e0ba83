/*
 * The completed-downloads screen. refreshList pulls the books with completed downloads from
 * playController, and the adapter, created over this fragment, draws descs. The list is read on
 * the first data load and again on every completion event.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The books with downloaded chapters. A tap opens the downloaded chapters of the book; the
 * button deletes them after a confirmation. A chapter that completes shows up here at once.
 */
public class DownloadCompleteFragment extends BaseFragment {

	/**
	 * Reassigned by refreshList rather than refilled, so any code still holding the old list sees
	 * stale data.
	 */
	List<AudioDesc> descs = new ArrayList<AudioDesc>();
	DownloadCompleteAdapter adapter;
	private ListView listView;
	private View emptyView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_download_complete, null);
		return view;
	}

	@Override
	protected void initViews() {
		listView = (ListView) getView().findViewById(R.id.download_complete_list);
		emptyView = getView().findViewById(R.id.download_complete_empty);
		adapter = new DownloadCompleteAdapter(DownloadCompleteFragment.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		refreshList();
	}

	/**
	 * Reads the books with downloaded chapters again and shows the empty view when there are none.
	 */
	public void refreshList() {
		descs = playController.getCompletedDownloads();
		adapter.notifyDataSetChanged();
		// Set after the adapter is notified, so the list and the empty view reflect the same
		// fetch.
		emptyView.setVisibility(descs.size() <= 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onChapterDownloadComplete(String chapterId) {
		// The chapter id is not used; every completion re-reads the whole list.
		refreshList();
	}

}
