/*
 * Drives the FM music screen. It shows ListenApplication's currentFm with its lyrics, cover and
 * channel, and passes taps for play, pause, seek, next song and random channel on to player.
 * initViews looks up the views, builds the looping animators and registers local broadcast
 * receivers, which onDestroy removes; initData then shows the current song or asks for the next
 * one. The playback-state callbacks, such as those BaseFragmentReceiver delivers, swap button
 * images and spinners, and all but onPlaying act only when player's type is MUSIC. Each download
 * gets its own notification and an FmDownloadTask, kept by song id.
 */
package com.selsaria.listen.book.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.FmDownloadListActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.FmChannelCatalog;
import com.selsaria.listen.book.play.LyricView;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.utils.SoundPlayer;
import com.selsaria.listen.book.utils.TimeUtil;
import com.selsaria.listen.book.utils.UiUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FmPlayFragment extends BaseFragment implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private View panelView;
	private ImageButton loadingView;
	private ImageButton playButton;
	private ImageButton prevButton;
	private ImageButton discButton;
	private ImageButton downloadButton;
	private ImageButton downloadListButton;
	private ImageView coverView;
	private TextView titleText;
	private TextView artistText;
	private TextView channelText;
	private TextView totalTimeText;
	private TextView currentTimeText;
	private PlaybackReceiver progressReceiver;
	private FmPlayReceiver nextReceiver;
	private ObjectAnimator coverAnimator;
	private ObjectAnimator loadingAnimator;
	private SeekBar seekBar;
	/**
	 * startDownload skips any song whose id is already a key here.
	 */
	private Map<String, FmDownloadTask> downloadTasks = new HashMap<String, FmDownloadTask>();
	LyricView lyricView;
	NotificationManager notificationManager = null;
	/**
	 * Each download posts under the current value, and the value is then raised by one, so two
	 * downloads never share a notification.
	 */
	private int notificationId = 2100101;
	/**
	 * Target position in milliseconds, computed while the seek bar is dragged and applied in
	 * onStopTrackingTouch.
	 */
	int seekPosition;

	@SuppressLint("HandlerLeak")
	Handler handler = new FmNotificationHandler(this);

	/**
	 * Builds a custom-view notification titled with the song name, posts it, and hands the same
	 * RemoteViews and Notification to a new FmDownloadTask so the task can update them. It needs
	 * initViews to have run, because notificationManager is set there.
	 */
	void startDownload(final BaiduFMMusicDesc item) {
		if (downloadTasks.containsKey(item.getId()))
			return;

		UiUtil.showShortToast("《" + item.getName() + "》开始下载");

		RemoteViews remoteContentView = new RemoteViews(
				activity.getPackageName(),
				2130903136);

		Notification notification = new Notification();
		notification.icon = 2130837867;
		notification.tickerText = item.getName();
		notification.when = System.currentTimeMillis();
		remoteContentView.setTextViewText(R.id.fm_notification_chapter_name,
				item.getName());
		notification.contentView = remoteContentView;

		// notify runs before notificationId is raised, so the task receives the same id the
		// notification was posted under.
		notificationManager.notify(notificationId, notification);

		FmDownloadTask task = new FmDownloadTask(this, item, remoteContentView,
				notification, 0, notificationId);

		downloadTasks.put(item.getId(), task);

		notificationId++;

	}

	/**
	 * Returns the task for a song id, or null when none is registered.
	 */
	final FmDownloadTask findDownloadTask(String id) {
		if (downloadTasks == null || downloadTasks.size() <= 0
				|| !downloadTasks.containsKey(id)) {
			return null;
		}
		return downloadTasks.get(id);
	}

	// slides the play panel in from the right
	void slideInPanel() {
		// Moves translationX from one panel width to 0 over 350 ms, slowing down at the end.
		// Before layout the width is 0, so the panel does not visibly move.
		ObjectAnimator widthAnimator = ObjectAnimator
				.ofFloat(panelView, "translationX", new float[] {
						panelView.getWidth(), 0 });
		widthAnimator.setDuration(350);
		widthAnimator.setInterpolator(new DecelerateInterpolator());
		widthAnimator.start();
	}

	private void rotateDiscButton() {
		discButton.setBackgroundResource(2130837669);
		// With the pivot at the centre, the button turns in place.
		ViewHelper.setPivotX(discButton, discButton.getWidth() / 2.0f);
		ViewHelper.setPivotY(discButton, discButton.getHeight() / 2.0f);

		// Swings to 120 degrees and back to 0 in 600 ms, and a click sound plays as it starts.
		ObjectAnimator discAnimator = ObjectAnimator.ofFloat(discButton, "rotation",
				new float[] { 0f, 120f, 0 });
		discAnimator.setDuration(600);
		discAnimator.setInterpolator(new DecelerateInterpolator());
		discAnimator.start();
		SoundPlayer.playSound(activity, 2131034112);
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimator.start();
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		// end() stops the repeating rotation that showLoading started.
		loadingAnimator.end();
	}

	private void showCoverRotation() {
		coverView.setVisibility(View.VISIBLE);
		coverAnimator.start();
	}

	private void hideCoverRotation() {
		coverView.setVisibility(View.GONE);
		coverAnimator.end();
	}

	/**
	 * Both receivers go through LocalBroadcastManager, so only broadcasts sent through that
	 * manager inside this app reach them. onDestroy unregisters both.
	 */
	private void registerReceivers() {
		LocalBroadcastManager broadManager = LocalBroadcastManager
				.getInstance(activity);

		progressReceiver = new PlaybackReceiver(this);
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction("broad_cast_play_progress");
		broadManager.registerReceiver(progressReceiver, itFilter);

		nextReceiver = new FmPlayReceiver(this);
		IntentFilter nextFilter = new IntentFilter();
		nextFilter.addAction("broad_cast_play_next_fm");
		broadManager.registerReceiver(nextReceiver, nextFilter);
	}

	/**
	 * Clears both seek bar layers and both time labels. It is used when a song changes, stops or
	 * starts loading.
	 */
	private void resetProgress() {
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		currentTimeText.setText("00:00");
		totalTimeText.setText("00:00");
	}

	/**
	 * Does nothing without a current song. A song not yet downloaded goes to
	 * UiUtil.runWithNetworkCheck with a prompt naming it and FmDownloadListener as the action; a
	 * song already downloaded only gets a toast.
	 */
	private void downloadCurrent() {
		if (ListenApplication.getInstance().currentFm != null) {
			if (!ListenApplication.getInstance().currentFm.isDownloaded()) {
				UiUtil.runWithNetworkCheck(activity,
						"是否下载" + ListenApplication.getInstance().currentFm.getName(),
						new FmDownloadListener(this));
			} else {
				UiUtil.showShortToast("《" + ListenApplication.getInstance().currentFm.getName()
						+ "》已存在于下载列表");
			}
		}
	}

	@Override
	protected void initViews() {
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		coverView = (ImageView) getView().findViewById(R.id.fm_song_cover);
		loadingView = (ImageButton) getView().findViewById(
				R.id.fm_loading_button);
		panelView = getView().findViewById(R.id.fm_play_panel);

		playButton = (ImageButton) getView().findViewById(R.id.fm_play_button);
		prevButton = (ImageButton) getView().findViewById(R.id.fm_prev_button);
		discButton = (ImageButton) getView().findViewById(R.id.fm_disc_button);
		seekBar = (SeekBar) getView().findViewById(R.id.play_panel_query);
		downloadListButton = (ImageButton) getView().findViewById(
				R.id.fm_download_all);
		downloadButton = (ImageButton) getView().findViewById(
				R.id.fm_download_button);

		titleText = (TextView) getView().findViewById(R.id.fm_song_title);
		artistText = (TextView) getView().findViewById(R.id.fm_song_artist);
		channelText = (TextView) getView().findViewById(R.id.fs_channel_label);
		totalTimeText = (TextView) getView().findViewById(R.id.play_total_time);
		currentTimeText = (TextView) getView().findViewById(
				R.id.play_current_time);
		lyricView = (LyricView) getView().findViewById(R.id.fm_song_lyric);

		seekBar.setOnSeekBarChangeListener(this);
		playButton.setOnClickListener(this);
		loadingView.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		discButton.setOnClickListener(this);
		downloadListButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		// The cover turns a full circle every 2 s at constant speed and repeats until ended. The
		// loading spinner below does the same every 2.5 s.
		coverAnimator = ObjectAnimator.ofFloat(coverView, "rotation",
				new float[] { 0f, 360f });
		coverAnimator.setDuration(2000);
		coverAnimator.setInterpolator(new LinearInterpolator());
		coverAnimator.setRepeatCount(ValueAnimator.INFINITE);

		loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation",
				new float[] { 0f, 360f });
		loadingAnimator.setDuration(2500);
		loadingAnimator.setInterpolator(new LinearInterpolator());
		loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);

		registerReceivers();
	}

	/**
	 * Applies only during MUSIC playback; the value goes straight to the seek bar's secondary
	 * layer.
	 */
	public void updateSecondaryProgress(int val) {
		if (player.getPlayType() == Player.PlayType.MUSIC) {
			seekBar.setSecondaryProgress(val);
		}
	}

	public void updateProgress(int duration, int currentPosition) {
		if (player.getPlayType() == Player.PlayType.MUSIC) {
			// Converts the position into a percentage of duration, so duration must be above 0
			// because it is the divisor. For example, 45000 of 180000 ms gives 25, and the labels
			// show 45 and 180 seconds. A result of 0 or below is shown as 1.
			int progress = currentPosition * 100 / duration;
			seekBar.setProgress(progress <= 0 ? 1 : progress);

			// Seconds are truncated before TimeUtil.formatDuration formats them.
			int total = duration / 1000;
			int current = currentPosition / 1000;

			currentTimeText.setText(TimeUtil.formatDuration(current));
			totalTimeText.setText(TimeUtil.formatDuration(total));
		}
	}

	/**
	 * Always stops the cover rotation. The rest runs only when ListenApplication has a
	 * currentFm: it resets progress, saves the song through playController and fills lyrics,
	 * text and download icon. With isSecond the panel slide-in also plays.
	 */
	public void updateSong(boolean isSecond) {
		hideCoverRotation();

		if (ListenApplication.getInstance().currentFm != null) {
			resetProgress();

			playController.refreshFmMusicDesc(ListenApplication.getInstance().currentFm);
			lyricView.loadLyrics(ListenApplication.getInstance().currentFm.getLrcLink());
			titleText.setText(ListenApplication.getInstance().currentFm.getName());
			artistText.setText(ListenApplication.getInstance().currentFm.getArtistName());
			// currentChannel must be set whenever currentFm is, or this line fails.
			channelText.setText("当前频道：" + ListenApplication.getInstance().currentChannel.getLabel());
			// The icon follows isDownloaded, so the button shows whether this song is already
			// stored.
			downloadButton.setBackgroundResource(ListenApplication.getInstance().currentFm
					.isDownloaded() ? 2130837661
					: 2130837913);

			if (isSecond) {
				slideInPanel();
			}
		}
	}

	@Override
	protected void initData() {
		// A song already held by ListenApplication is shown as it is. Otherwise the next FM song
		// is requested with false, the same flag the next-song taps pass when music is not
		// playing.
		if (ListenApplication.getInstance().currentFm != null) {
			updateSong(false);
		} else {
			player.playNextFmMusic(false);
		}
	}

	@Override
	public void onPlaying() {
		hideLoading();
		playButton
				.setBackgroundResource(player.getPlayType() == Player.PlayType.MUSIC ? 2130837916
						: 2130837917);
		discButton
				.setBackgroundResource(player.getPlayType() == Player.PlayType.MUSIC ? 2130837670
						: 2130837669);
	}

	@Override
	public void onPlayStopped() {
		// A stop in any other play type leaves this screen as it is.
		if (player.getPlayType() == Player.PlayType.MUSIC) {
			resetProgress();
			hideLoading();
			playButton.setBackgroundResource(2130837917);
			discButton.setBackgroundResource(2130837669);
		}
	}

	@Override
	public void onPlayPaused() {
		if (player.getPlayType() == Player.PlayType.MUSIC) {
			playButton.setBackgroundResource(2130837917);
			discButton.setBackgroundResource(2130837669);
		}
	}

	@Override
	public void onPlayLoading() {
		if (player.getPlayType() == Player.PlayType.MUSIC) {
			playButton
					.setBackgroundResource(2130837916);
			discButton
					.setBackgroundResource(2130837669);
			// Loading music clears the progress display and starts the loading spinner.
			resetProgress();

			showLoading();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903105, null);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the two receivers that initViews registered.
		LocalBroadcastManager
				.getInstance(activity).unregisterReceiver(progressReceiver);
		LocalBroadcastManager
				.getInstance(activity).unregisterReceiver(nextReceiver);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Acts only while music is playing and prepared, and only saves the position. Progress 30
		// of max 100 on a 200000 ms song gives 60000. Updates from updateProgress recompute it
		// too, but only user drags move the lyrics.
		if (player.getPlayStatus() == Player.PlayStatus.PALY
				&& player.getPlayType() == Player.PlayType.MUSIC && player.isPrepared()) {
			seekPosition = player.getMediaPlayer().getDuration() * progress
					/ this.seekBar.getMax();

			if (fromUser) {
				// scroll the lyric so the line at the new position sits in the centre
				int lineNumber = lyricView.findCurrentIndex(progress);
				// Each lyric line takes lyricTextSize + lineSpacing - 1 units, so line n sits n of
				// those steps from centerY.
				lyricView.setOffsetY(LyricView.centerY - lineNumber
						* (LyricView.lyricTextSize + LyricView.lineSpacing - 1));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks to the position saved during the drag, which is 0 until onProgressChanged first
		// sets it.
		if (player.getPlayStatus() == Player.PlayStatus.PALY
				&& player.getPlayType() == Player.PlayType.MUSIC) {
			player.getMediaPlayer().seekTo(seekPosition);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fm_download_all: {
			FmDownloadListActivity.open(activity);
			break;
		}
		case R.id.fm_loading_button: {
			// Tapping the loading spinner calls releasePlayer with true.
			player.releasePlayer(true);
			break;
		}
		case R.id.fm_download_button: {
			downloadCurrent();
			break;
		}
		case R.id.fm_play_button: {
			// With no current song, asks ListenApplication to load one. If music is playing, it
			// pauses. Otherwise a downloaded song plays at once, and any other song goes through
			// runWithNetworkCheck: FmPlayMusicListener is used when the type is already MUSIC, and
			// FmPlayMusicRetryListener when it is not.
			if (ListenApplication.getInstance().currentFm != null) {
				if (player.getPlayType() == Player.PlayType.MUSIC) {
					if (player.getPlayStatus() == Player.PlayStatus.PALY) {
						player.pause();
					} else {
						if (ListenApplication.getInstance().currentFm.isDownloaded()) {
							player.play(Player.PlayType.MUSIC);
						} else {
							UiUtil.runWithNetworkCheck(activity,
									"当前不是wifi网络\n是否继续播放？",
									new FmPlayMusicListener(this));
						}
					}
				} else {
					if (ListenApplication.getInstance().currentFm.isDownloaded()) {
						player.play(Player.PlayType.MUSIC);
					} else {
						UiUtil.runWithNetworkCheck(activity, "当前不是wifi网络，是否继续播放？",
								new FmPlayMusicRetryListener(this));
					}
				}
			} else {
				ListenApplication.getInstance().loadFmSong();
			}
			break;
		}
		case R.id.fm_prev_button: {
			// Ignored while FmChannelCatalog reports enabled. Otherwise the cover starts spinning
			// and the next song is requested, passing true only when music is already playing.
			if (!FmChannelCatalog.getInstance().isEnabled()) {
				if (player.getPlayType() == Player.PlayType.MUSIC
						&& player.getPlayStatus() == Player.PlayStatus.PALY) {
					showCoverRotation();
					player.playNextFmMusic(true);
				} else {
					showCoverRotation();
					player.playNextFmMusic(false);
				}
			}
			break;
		}
		case R.id.fm_disc_button: {
			if (!FmChannelCatalog.getInstance().isEnabled()) {
				rotateDiscButton();
				showCoverRotation();

				// Math.random() stays below 1, so the index runs from 0 to size - 1. With 10
				// channels, 0.37 gives 3.
				int randomIndex = (int) (Math.random() * FmChannelCatalog
						.getInstance().getAllChannels().size());

				// The random channel becomes currentChannel before playNextFmMusic is called.
				ListenApplication.getInstance().currentChannel = (FMChannel) FmChannelCatalog.getInstance()
						.getAllChannels().get(randomIndex);

				if (player.getPlayType() == Player.PlayType.MUSIC
						&& player.getPlayStatus() == Player.PlayStatus.PALY) {
					player.playNextFmMusic(true);
				} else {
					player.playNextFmMusic(false);
				}
			}
			break;
		}
		default:
			break;
		}
	}

}
