/*
 * Pull-to-refresh list of recommended books. initData puts the list into its refreshing state.
 * RecGridAdapter and RecPullRefreshListener are built around this fragment, and loadRecommends
 * passes the repository's results to RecResultsListener. bindItem fills one row with the book's
 * cover, name, popularity and serial state and gives it a click listener for that book.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil.ImageType;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BookRecFragment extends BaseFragment {

	PullToRefreshListView listView;
	RecGridAdapter adapter;

	/**
	 * Holds the recommended results for the fragment; it starts as an empty list rather than null.
	 */
	List<AudioResult> audioResults = new ArrayList<AudioResult>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rec, null);
		return view;
	}

	@Override
	protected void initViews() {
		listView = (PullToRefreshListView) getView().findViewById(
				R.id.listview);
		adapter = new RecGridAdapter(BookRecFragment.this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RecPullRefreshListener(BookRecFragment.this));
	}

	@Override
	protected void initData() {
		// Only switches the list into its refreshing state; the request itself is made by
		// loadRecommends.
		listView.setRefreshing();
	}

	/**
	 * State 1 shows the serialising label on deep blue, and any other state shows the finished
	 * label on deep red. Each call sets a new click listener bound to this item, replacing any
	 * listener the reused row view had before.
	 */
	void bindItem(View view, AudioResult item) {
		ImageView cover = (ImageView) view.findViewById(2131099951);
		TextView name = (TextView) view.findViewById(2131099954);
		TextView comment = (TextView) view.findViewById(R.id.book_comment);
		TextView state = (TextView) view.findViewById(2131099953);

		ImageLoadUtil.loadImage(cover, item.getCover(), ImageType.AUDIO);
		name.setText(item.getName());
		comment.setText("人气：" + item.getHot());
		state.setText(item.getState() == 1 ? "连载" : "完结");
		state.setBackgroundColor(item.getState() == 1 ? getResources()
				.getColor(R.color.deep_blue) : getResources().getColor(
				R.color.deep_red));
		view.setOnClickListener(new RecItemClickListener(BookRecFragment.this, item));
	}

	/**
	 * Requests the recommended books and hands the results to RecResultsListener.
	 */
	final void loadRecommends() {
		playController.loadRecommends(new RecResultsListener(BookRecFragment.this));
	}
}
