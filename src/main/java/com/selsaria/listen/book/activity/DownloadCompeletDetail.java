/*
 * Reads the book from the launch intent, asks playController for its finished chapters, and lists
 * them through DownloadedChapterAdapter, with an empty view when there are none. onCreate runs
 * initViews, bindListeners and then initData, so the views exist before the progress receiver is
 * registered and before the play view is filled. The local receiver for play progress is
 * registered in bindListeners and unregistered in onDestroy. Player callbacks switch the play view
 * between its playing, paused and loading looks, and the start of playback also redraws the list.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.PlayView;
import com.selsaria.listen.book.play.Player.PlayStatus;

import java.util.List;

/**
 * The downloaded chapters of one book: a tap on a row plays the chapter, its button deletes the
 * download. The floating play view follows the player.
 */
public class DownloadCompeletDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code of this screen; it returns RESULT_OK once a chapter was deleted.
	 */
	static final int REQUEST_CODE = 1003;

	/**
	 * Taken from the "luanch_audio_desc" extra that start puts in. initViews calls getName on it
	 * right away, so this screen must be opened through start.
	 */
	AudioDesc audioDesc;
	/**
	 * Loaded once when the screen opens, and it decides whether the empty view shows at that
	 * moment.
	 */
	List<AudioChapter> chapters;
	DownloadedChapterAdapter adapter;
	View emptyView;
	PlayView playView;
	private PlayProgressReceiver progressReceiver;

	public static void start(Activity activity, AudioDesc desc) {
		Intent intent = new Intent();
		intent.setClass(activity, DownloadCompeletDetail.class);
		intent.putExtra("luanch_audio_desc", desc);
		// Started for result, so DownloadActivity can reload its completed tab when this screen
		// returns RESULT_OK.
		AppManager.getInstance().startActivityForResult(activity, intent, REQUEST_CODE);
	}

	protected void initViews(Bundle savedInstanceState) {
		audioDesc = (AudioDesc) getIntent().getSerializableExtra("luanch_audio_desc");
		chapters = playController.getCompletedChapters(audioDesc);
		((TextView) findViewById(R.id.header_title)).setText(audioDesc.getName());
		emptyView = findViewById(R.id.emptyView);
		// For example, 0 chapters shows the empty view, and 3 chapters hide it.
		emptyView.setVisibility(chapters.size() > 0 ? View.GONE : View.VISIBLE);
		adapter = new DownloadedChapterAdapter(this);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		playView = (PlayView) findViewById(R.id.playView);
	}

	protected void bindListeners() {
		findViewById(R.id.header_title).setOnClickListener(this);
		progressReceiver = new PlayProgressReceiver(this);
		// Listens only for the "broad_cast_play_progress" action, and only on the in-process local
		// broadcast bus.
		LocalBroadcastManager.getInstance(self).registerReceiver(progressReceiver,
				new IntentFilter("broad_cast_play_progress"));
	}

	/**
	 * With nothing playing or paused, the play view offers this book at its last listened
	 * chapter; otherwise it shows what the player holds.
	 */
	protected void initData() {
		if (player.getPlayStatus() == PlayStatus.REST) {
			playController.loadLastListenChapter(audioDesc, new DetailPlayCallback(this, audioDesc));
		} else {
			playView.setPlayInfo();
			// PALY is the playing status; any other status that is not REST gets the paused look.
			if (player.getPlayStatus() == PlayStatus.PALY) {
				playView.showPlayingState();
			} else {
				playView.pauseState();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_title) {
			closeActivity();
		}
	}

	/** State 0: playing. */
	@Override
	public void onPlaying() {
		playView.showPlayingState();
		// Redraws the rows when playback starts, so they reflect the player's new state.
		adapter.notifyDataSetChanged();
	}

	/** State 1: stopped. */
	@Override
	public void onPlayStopped() {
		playView.pauseState();
	}

	@Override
	public void onPlayPaused() {
		playView.pauseState();
	}

	/** State 3: loading. */
	@Override
	public void onPlayLoading() {
		playView.showPlayIcon();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_detail);
		initViews(savedInstanceState);
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver added in bindListeners. Without this, LocalBroadcastManager would
		// keep the receiver, and through it this activity, after the screen closes.
		LocalBroadcastManager.getInstance(self).unregisterReceiver(progressReceiver);
	}
}
