/*
 * Base for the book fragments: once the host activity exists it stores the activity, its
 * application context, an AudioRepository and the shared Player, then runs the subclass's
 * initViews and then initData. After that it registers a local broadcast receiver built around
 * this fragment for play-state and download actions, and it removes that receiver in onDestroy.
 * The on... hooks are all empty, so a subclass overrides only the events it cares about.
 * Subclasses must implement initViews and initData and can rely on activity, playController and
 * player being set when those run.
 */
package com.selsaria.listen.book.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.selsaria.listen.book.play.AudioRepository;
import com.selsaria.listen.book.play.Player;

public abstract class BaseFragment extends Fragment {
	public Activity activity;
	public Context context;
	protected Dialog loadingDialog;
	public Player player;
	public AudioRepository playController;
	private BaseFragmentReceiver broadcastReceiver;

	protected abstract void initViews();

	/**
	 * Builds the receiver around this fragment and subscribes it to six actions on the local
	 * broadcast manager. It is called last in onActivityCreated, after initViews and initData have
	 * run.
	 */
	private void registerReceiver() {
		broadcastReceiver = new BaseFragmentReceiver(this);
		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_cast_action_state");
		filter.addAction("broad_cast_download_begin");
		filter.addAction("broad_cast_download_progress");
		filter.addAction("broad_cast_download_pause");
		filter.addAction("broad_cast_download_compelet");
		filter.addAction("broad_cast_download_failure");
		broadcastManager.registerReceiver(broadcastReceiver, filter);
	}

	public void onAudioChanged(String audioName) {
	};

	public void onStateChanged(String state) {
	};

	public void onDownloadBegin(String audioName) {
	}

	public void onDownloadProgress(String audioName, int progress) {
	};

	public void onDownloadFailure(String audio) {
	}

	public void onPlaying() {
	}

	public void onPlayStopped() {
	}

	public void onPlayPaused() {
	}

	public void onChapterDownloadBegin(String chapterId) {
	}

	public void onChapterDownloadProgress(String chapterId, int progress) {
	}

	public void onChapterDownloadPaused(String chapterId) {
	}

	public void onChapterDownloadComplete(String chapterId) {
	}

	public void onChapterDownloadFailed(String chapterId) {
	}

	public void onPlayLoading() {
	}

	protected abstract void initData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters here: activity must be set before the repository, player and context are
		// made from it, and all four must exist before initViews and initData, which subclasses
		// use them in.
		activity = getActivity();
		playController = new AudioRepository(activity);
		player = Player.getInstance(activity);
		context = activity.getApplicationContext();

		initViews();
		initData();

		registerReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(activity).unregisterReceiver(
				broadcastReceiver);
	}

}
