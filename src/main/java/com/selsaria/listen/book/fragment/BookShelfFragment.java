/*
 * The main shelf screen, built on BaseFragment's initViews and initData hooks and its
 * playController. Books arrive asynchronously through ShelfBooksListener, which fills books and
 * calls onBooksCleared and onBooksLoaded to drive the empty view. The last listened chapter
 * reaches the play panel through chapter callbacks. A local receiver for play progress is
 * registered in initViews and removed in onDestroy, and the play state callbacks only switch the
 * panel's look.
 */
package com.selsaria.listen.book.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.play.PlayView;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookshelf: the stored books (tap opens the detail, long press pins or deletes, pull
 * reloads) above the panel of the last listened book. An empty shelf shows a way to the store.
 */
public class BookShelfFragment extends BaseFragment {

	/**
	 * Receives the clicks that BookShelfClickListener forwards.
	 */
	interface ViewClickHandler {
		void onClicked(View view);
	}

	/**
	 * Refilled in place by ShelfBooksListener rather than replaced, so any reference held to it
	 * stays current.
	 */
	List<AudioDesc> books = new ArrayList<AudioDesc>();
	BookShelfAdapter adapter;
	PullToRefreshListView refreshView;
	/**
	 * The panel of the last listened book.
	 */
	PlayView playPanel;
	private View emptyView;
	private BookShelfProgressReceiver progressReceiver;

	final ViewClickHandler viewClickHandler = new ShelfAddClickHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_book_shelf, null);
		return view;
	}

	@Override
	protected void initViews() {
		refreshView = (PullToRefreshListView) getView().findViewById(R.id.book_shelf_list);
		playPanel = (PlayView) getView().findViewById(R.id.book_shelf_play_view);
		emptyView = getView().findViewById(R.id.book_shelf_add_layout);
		getView().findViewById(R.id.book_shelf_add_btn).setOnClickListener(
				new BookShelfClickListener(BookShelfFragment.this));

		adapter = new BookShelfAdapter(BookShelfFragment.this);
		refreshView.setAdapter(adapter);
		refreshView.setOnRefreshListener(new ShelfPullRefreshListener(BookShelfFragment.this));

		// Kept in a field so onDestroy unregisters exactly this instance.
		progressReceiver = new BookShelfProgressReceiver(BookShelfFragment.this);
		LocalBroadcastManager.getInstance(activity).registerReceiver(progressReceiver,
				new IntentFilter("broad_cast_play_progress"));
	}

	/**
	 * Loads the last listened chapter into the panel; that chapter plays at once when auto play
	 * is on and the network is wifi. The shelf itself loads in onResume.
	 */
	@Override
	protected void initData() {
		// With no last listened book nothing is loaded, and the panel stays as inflated.
		AudioDesc desc = playController.getLastListenAudioDesc();
		if (desc != null) {
			playController.loadLastListenChapter(desc, new ShelfChapterCallback(BookShelfFragment.this, desc));
		}
	}

	/**
	 * Shows the stored shelf whenever the main screen is shown again, so changes made on other
	 * screens appear.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume also covers the first display, which is why initData does not
		// load the shelf.
		loadBooks();
	}

	/**
	 * Reloads the shelf as a pull does, with the refreshing header shown.
	 */
	public void refreshBooks() {
		refreshView.setRefreshing();
	}

	/**
	 * Reloads both the shelf and the last listened chapter. Unlike initData, it hands the chapter
	 * to BookShelfPlayListener instead of ShelfChapterCallback.
	 */
	void refreshData() {
		loadBooks();
		AudioDesc desc = playController.getLastListenAudioDesc();
		if (desc != null) {
			playController.loadLastListenChapter(desc, new BookShelfPlayListener(BookShelfFragment.this, desc));
		}
	}

	void loadBooks() {
		playController.loadStoredDescs(new ShelfBooksListener(BookShelfFragment.this));
	}

	void onBooksCleared() {
		// The empty view is hidden first. onBooksLoaded then shows it only if no books arrived,
		// for example after a null or empty result.
		emptyView.setVisibility(View.GONE);
	}

	void onBooksLoaded() {
		emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
	}

	// Play states as the player sends them: 0 playing, 1 stopped, 2 paused, 3 loading.
	@Override
	public void onPlaying() {
		playPanel.resetState();
	}

	@Override
	public void onPlayStopped() {
		playPanel.pauseState();
	}

	@Override
	public void onPlayPaused() {
		playPanel.pauseState();
	}

	@Override
	public void onPlayLoading() {
		playPanel.showPlayingState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViews.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(progressReceiver);
	}

}
