/*
 * Reading-preference screen with four on/off switches (play notification, auto-play, loop and
 * sleep), each stored in the AppSettings singleton. onCreate runs initViews to find the buttons,
 * then initActionReceiver to set each button's image from its stored value, then bindListeners.
 * Each switch click reads the stored value, shows the image for the opposite value and saves that
 * opposite value, so the image and the setting change together. The stop_time row opens
 * TimerStopActivity.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.AppSettings;

/**
 * 阅读偏好
 */
public class SetReadActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton notifyToggle;
	private ImageButton autoPlayToggle;
	private ImageButton loopToggle;
	private ImageButton sleepToggle;


	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SetReadActivity.class);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	/**
	 * Despite its name, this only sets the switch images. It must run after initViews because it
	 * uses the buttons found there.
	 */
	protected void initActionReceiver() {
		boolean notifyOn = AppSettings.getInstance().isNotifyEnabled();
        boolean playOn = AppSettings.getInstance().isAutoPlay();
        boolean loopOn = AppSettings.getInstance().isLoop();
        boolean sleepOn=AppSettings.getInstance().isSleepEnabled();
		notifyToggle.setImageResource(notifyOn ? R.drawable.swicth_on
				: R.drawable.swicth_off);
        autoPlayToggle.setImageResource(playOn ? R.drawable.swicth_on
				: R.drawable.swicth_off);
        loopToggle.setImageResource(loopOn ? R.drawable.swicth_on
                : R.drawable.swicth_off);
        sleepToggle.setImageResource(sleepOn ? R.drawable.swicth_on : R.drawable.swicth_off);
	}

	protected void initViews(Bundle bundle) {
		notifyToggle = (ImageButton) findViewById(R.id.paly_notify_swicth);
		autoPlayToggle = (ImageButton) findViewById(R.id.auto_play_swicth);
        loopToggle = (ImageButton) findViewById(R.id.loop_swicth);
        sleepToggle=(ImageButton)findViewById(R.id.sleep_coolest);
	}

	protected void bindListeners() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.stop_time).setOnClickListener(this);
		notifyToggle.setOnClickListener(this);
        autoPlayToggle.setOnClickListener(this);
        loopToggle.setOnClickListener(this);
        sleepToggle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeActivity();
			break;
		case R.id.stop_time:
			TimerStopActivity.start(self);
			break;
		case R.id.paly_notify_swicth:
			// Toggling this switch in either direction also cancels every notification this app
			// has posted.
			boolean original = AppSettings.getInstance().isNotifyEnabled();
			notifyToggle.setImageResource(!original ? R.drawable.swicth_on
					: R.drawable.swicth_off);
			AppSettings.getInstance().setNotifyEnabled(!original);
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancelAll();
			break;
        case R.id.auto_play_swicth:
            // For example, if auto-play was true, the button shows the off image and false is
            // saved.
            boolean playOriginal = AppSettings.getInstance().isAutoPlay();
            autoPlayToggle.setImageResource(!playOriginal ? R.drawable.swicth_on  : R.drawable.swicth_off);
             AppSettings.getInstance().setAutoPlay(!playOriginal);
            break;
        case R.id.loop_swicth:
            boolean loopOriginal = AppSettings.getInstance().isLoop();
            loopToggle.setImageResource(!loopOriginal ? R.drawable.swicth_on  : R.drawable.swicth_off);
            AppSettings.getInstance().setLoop(!loopOriginal);
            break;
        case R.id.sleep_coolest:
            boolean sleepOriginal = AppSettings.getInstance().isSleepEnabled();
            sleepToggle.setImageResource(!sleepOriginal ? R.drawable.swicth_on  : R.drawable.swicth_off);
            AppSettings.getInstance().setSleepEnabled(!sleepOriginal);
            break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_read_layout);
		initViews(savedInstanceState);
		initActionReceiver();
		bindListeners();
	}

}
