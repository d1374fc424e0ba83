/*
 * An action-bar widget whose image animates while the shared Player is playing and which, when
 * tapped, opens the screen that matches the current playback. init inflates the layout into this
 * view, wires the click listener and matches the animation to the player's status once; after
 * that, callers keep it in step with startAnimation and stopAnimation. A tap reports an event and
 * then opens the detail screen for audio, the main screen for other playback, or the detail screen
 * for the current audio when idle, and otherwise shows a toast.
 */
package com.selsaria.listen.book.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookDetailActivity;
import com.selsaria.listen.book.activity.BookMainActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.utils.EventUtil;
import com.selsaria.listen.book.utils.UiUtil;

public class ActionBarPlayView extends LinearLayout implements
		View.OnClickListener {
	private Context context;
	private ImageView playButton;
	private AnimationDrawable playAnimation;

	public ActionBarPlayView(Context context) {
		super(context);
		init(context);
	}

	public ActionBarPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.actionbar_play_view, this,
				true);

		playButton = (ImageView) findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		// The layout's image drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		playAnimation = (AnimationDrawable) playButton.getDrawable();
		// The player status is read only here, at construction; later status changes reach this
		// view only through startAnimation and stopAnimation.
		if (Player.getInstance(context).getPlayStatus() == PlayStatus.PALY) {
			playAnimation.start();
		} else {
			playAnimation.stop();
		}
	}

	public void stopAnimation() {
		playAnimation.stop();
	}

	public void startAnimation() {
		playAnimation.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_button:
			// 统计      播放详情界面
			EventUtil.reportEvent(context, "store_detail");
			if (Player.getInstance(context).getPlayStatus() == PlayStatus.PALY) {
				if (Player.getInstance(context).getPlayType() == PlayType.AUDIO) {
					// Both navigation calls cast the context to Activity, so the view must be
					// inflated with an Activity context.
					BookDetailActivity.start((Activity) context, null, 2);
				} else {
					// 非音频播放时跳转到主界面
					BookMainActivity.launch((Activity) context, 1);
				}
			} else {
				if (ListenApplication.getInstance().currentAudio != null) {
					BookDetailActivity.start((Activity) context, null, 2);
				} else {
					UiUtil.showShortToast("亲，没有找到可以播放内容哦");
				}
			}
			break;
		}

	}
}
