/*
 * A floating mini-player bar shows the cover, title, elapsed and total time, and progress of the
 * current audio, with a play button and a spinning button shown during playback. It reads playback
 * status and type from the Player singleton and the current audio and chapter from
 * ListenApplication, and most of its update methods act only when the play type is AUDIO. Callers
 * push state into it: setPlayInfo fills it from the saved last-listen position, updateProgress
 * from live playback, and showPlayingState, pauseState and resetState switch the icons and the
 * rotation. Taps open the detail screen, pause or start playback through a chapter check with a
 * network prompt, or release the player.
 */
package com.selsaria.listen.book.play;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioDesc;
import com.nineoldandroids.animation.ValueAnimator;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookDetailActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil.ImageType;
import com.selsaria.listen.book.utils.TimeUtil;
import com.selsaria.listen.book.utils.UiUtil;

/**
 * 悬浮的播放界面视图
 */
public class PlayView extends LinearLayout implements View.OnClickListener {

	private ImageView cover;
	private ProgressBar progressBar;
	private TextView timeText, titleText;
	private ImageButton playButton, rotateButton;
	private com.nineoldandroids.animation.ObjectAnimator rotateAnimator;
	Player player;
	Context context;
	/**
	 * Holds the audio currently shown; it is null until setPlayInfo or updateProgress fills it,
	 * and the container tap opens details only once it is set.
	 */
	private AudioDesc audioDesc;

	public PlayView(Context context) {
		super(context);
		init(context);
	}

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		player = Player.getInstance(context);

		LayoutInflater.from(context).inflate(
				R.layout.fragment_float_play_view, this, true);
		playButton = (ImageButton) findViewById(R.id.ib_play);
		rotateButton = (ImageButton) findViewById(R.id.ib_rotate);
		cover = (ImageView) findViewById(R.id.iv_float_play_icon);
		timeText = (TextView) findViewById(R.id.tv_float_play_text);
		titleText = (TextView) findViewById(R.id.float_play_view_title);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);

		// 点击事件
		findViewById(R.id.float_play_view_linear).setOnClickListener(this);
		playButton.setOnClickListener(this); 
		rotateButton.setOnClickListener(this);
		
		// A linear rotation from 0 to 360 degrees every 2.5 seconds that repeats forever, so the
		// spin keeps a constant speed with no pause at the wrap.
		rotateAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rotateButton, "rotation",   // 播放状态  的旋转动画  
				new float[] { 0.0F, 360.0F });
		rotateAnimator.setDuration(2500L);
		rotateAnimator.setInterpolator(new LinearInterpolator()); // 常旋转速率
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
	}

	private void startRotateAnimation() {
		rotateButton.setVisibility(View.VISIBLE);
		rotateAnimator.start();
	}

	private void stopRotateAnimation() {
		// end() jumps the animator to its final value, while the button itself is hidden.
		rotateButton.setVisibility(View.GONE);
		rotateAnimator.end();
	}

	public void resetState() {
		stopRotateAnimation();
		// Rotation always stops here, and the button shows the playing drawable for AUDIO and the
		// idle drawable for any other type.
		playButton
				.setBackgroundResource(player.getPlayType() == PlayType.AUDIO ? R.drawable.mainfm_playing
						: R.drawable.mainfm_idle);
	}

	public void setBufferProgress(int percent) {
		if (player.getPlayType() == PlayType.AUDIO) {
			progressBar.setSecondaryProgress(percent);
		}
	}

	/**
	 * 总时长和当前播放位置
	 * 
	 * @param buffered
	 * @param pos
	 */
	public void updateProgress(int buffered, int pos) {
		if (player.getPlayType() == PlayType.AUDIO) {
			// buffered is the total length and must be non-zero; for example, pos 30000 of 120000
			// gives 25, and a result of 0 or less is shown as 1.
			int percent = pos * 100 / buffered;
			progressBar.setProgress(percent <= 0 ? 1 : percent);

			// Converts milliseconds to whole seconds before formatting.
			buffered = buffered / 1000;
			pos = pos / 1000;
			timeText.setText(TimeUtil.formatDuration(pos) + "/"
					+ TimeUtil.formatDuration(buffered));

			// 处理播放的AUDIO 变化 图标和TITLE 也要变化
			if (audioDesc == null) {
				audioDesc = ListenApplication.getInstance().currentAudio;
				ImageLoadUtil.loadImage(cover, audioDesc.getCover(),
						ImageType.AUDIO);
				titleText.setText(audioDesc.getName());
			} else {
				if (!audioDesc.getId().equals(
						ListenApplication.getInstance().currentAudio
								.getId())) {
					audioDesc = ListenApplication.getInstance().currentAudio;
					titleText.setText(audioDesc.getName());
					ImageLoadUtil.loadImage(cover, audioDesc.getCover(),
							ImageType.AUDIO);
				}
			}

		}
	}

	public void pauseState() {
		if (player.getPlayType() == PlayType.AUDIO) {
			stopRotateAnimation();
			playButton.setBackgroundResource(R.drawable.mainfm_idle);
		}
	}

	public void showPlayIcon() {
		if (player.getPlayType() == PlayType.AUDIO) {
			playButton.setBackgroundResource(R.drawable.mainfm_idle);
		}
	}

	public void showPlayingState() {
		if (player.getPlayType() == PlayType.AUDIO) {
			playButton.setBackgroundResource(R.drawable.mainfm_playing);
			startRotateAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.float_play_view_linear:
			// 有播放内容时才跳转
			if (audioDesc != null) {
				BookDetailActivity.start((Activity) context, null, 2);
			}
			break;
		case R.id.ib_play:
			
			if (player.getPlayType() == PlayType.AUDIO) {
				if ((ListenApplication.getInstance().currentAudio != null)
						&& (ListenApplication.getInstance().currentChapter != null)) {
					// While playing, a tap pauses and exits; otherwise playback starts through
					// runWithChapterCheck with a non-wifi prompt.
					if (player.getPlayStatus() == PlayStatus.PALY) {
						player.pause();
						break;
					}
					if ((ListenApplication.getInstance().currentAudio != null)
							&& (ListenApplication.getInstance().currentChapter != null)) {
						UiUtil.runWithChapterCheck(
								getContext(),
								"当前不是wifi网络\n是否继续播放？",
								ListenApplication.getInstance().currentChapter,
								new PlayViewMusicAction(this));
					}
				}
			} else { // 播放的是小说
				// For a non-AUDIO type, the current chapter is passed without a null check, and
				// PlayViewAudioAction runs instead of PlayViewMusicAction.
				UiUtil.runWithChapterCheck(context,
						"当前不是wifi网络，是否继续播放？",
						ListenApplication.getInstance().currentChapter,
						new PlayViewAudioAction(this));
			}
			break;
		case R.id.ib_rotate:
			player.releasePlayer(true);
			break;
		}

	}

	public void setPlayInfo() {
		if (ListenApplication.getInstance().currentAudio != null) {
			audioDesc = ListenApplication.getInstance().currentAudio;
			ImageLoadUtil.loadImage(cover, ListenApplication
					.getInstance().currentAudio.getCover(), ImageType.AUDIO);
			// The saved position and length are in milliseconds, so each is divided by 1000 before
			// formatting.
			timeText.setText(TimeUtil
					.formatDuration((int) ListenApplication
							.getInstance().currentAudio.getLastListenChapterPostion() / 1000)
					+ "/"
					+ TimeUtil
							.formatDuration((int) ListenApplication
									.getInstance().currentAudio.getLastListenChapterLength() / 1000));

			int percent;
			// A zero length would divide by zero, so it shows 0; otherwise, for example, position
			// 45000 of 90000 gives 50.
			if (audioDesc.getLastListenChapterLength() == 0) {
				percent = 0;
			} else {
				percent = (int) (100 * audioDesc.getLastListenChapterPostion() / audioDesc
						.getLastListenChapterLength());
			}
			// Unlike updateProgress, which shows at least 1, a zero or negative percent here
			// leaves the bar empty.
			progressBar.setProgress(percent <= 0 ? 0 : percent);

			titleText.setText(ListenApplication
					.getInstance().currentAudio.getName());
		}
	}

}
