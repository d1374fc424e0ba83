/*
 * Base for the app's full-screen screens, sharing setup with BaseActionActivity but also listening
 * for play-state and download broadcasts. onCreate sets self, creates the AudioRepository, fetches
 * the shared Player, calls UiUtil.hideTitleBar and registers with AppManager. It then registers a
 * PlayStateReceiver on the in-process LocalBroadcastManager, which onDestroy unregisters. The
 * empty onPlay*, onDownload* and init methods are defaults that subclasses override.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.AudioRepository;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.utils.AppLog;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements Thread.UncaughtExceptionHandler {
	public AudioRepository playController;
	protected BaseActivity self;

	public Player player;

	private PlayStateReceiver receiver;

	/**
	 * Must run after self is set, since the broadcast manager is looked up through it; the
	 * receiver is kept in a field so onDestroy can unregister the same instance.
	 */
	private void initActionReceiver() {
		receiver = new PlayStateReceiver(this);
		LocalBroadcastManager bm = LocalBroadcastManager.getInstance(self);

		IntentFilter filter = new IntentFilter();
		// One play-state action plus five download actions; an action not added here is never
		// delivered to this screen.
		filter.addAction("broad_cast_action_state");
		// 下载相关广播
		filter.addAction("broad_cast_download_begin");
		filter.addAction("broad_cast_download_progress");
		filter.addAction("broad_cast_download_pause");
		filter.addAction("broad_cast_download_compelet");
		filter.addAction("broad_cast_download_failure");

		bm.registerReceiver(receiver, filter);
	}

	public Dialog dialog;

	/**
	 * Closes with the same slide animation that onBackPressed applies.
	 */
	public void closeActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	protected void initView(Bundle savedInstanceState) {
	}

	protected void initData() {
	}

	protected void initListener() {
	}

	public void finish() {
		super.finish();
		AppManager.getInstance().removeActivity(this);
	}

	public void onPlayLoading() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		playController = new AudioRepository(self);
		player = Player.getInstance(self);
		UiUtil.hideTitleBar(self);

		AppManager.getInstance().addActivity(this);

		initActionReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager bm = LocalBroadcastManager.getInstance(self);
		// Pairs with the registration in onCreate; without it the local manager keeps delivering
		// to the receiver of a destroyed screen.
		bm.unregisterReceiver(receiver);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			NetworkUtil.adjustVolume(this, AudioManager.ADJUST_RAISE);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			NetworkUtil.adjustVolume(this, AudioManager.ADJUST_LOWER);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * True between onResume and onPause, so callers can tell whether this screen is in front.
	 */
	public boolean resumed;

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		MobclickAgent.onResume(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		AppManager.getInstance().removeActivity(this);
		AppLog.writeLogFile("error.txt", ex.toString());
	}

	/**
	 * Default no-op; subclasses that show download state override these.
	 */
	public void onDownloadBegin(String downloadModel) {
	}

	public void onDownloadProgress(String downloadModel, int percent) {
	}

	public void onDownloadPause(String downloadModel) {
	}

	public void onDownloadComplete(String downloadModel) {
	}

	public void onDownloadFailure(String downloadModel) {
	}

	public void onPlaying() {

	}

	public void onPlayStopped() {
	}

	public void onPlayPaused() {

	}

}
