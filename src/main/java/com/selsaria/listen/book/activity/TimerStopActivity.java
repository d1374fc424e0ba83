/*
 * Sleep-timer screen whose state lives on the ListenApplication singleton: an enabled flag, the
 * chosen duration and the remaining time, both counted in seconds. The switch turns the timer off,
 * or turns it on with a 10-minute default. The five option rows restart it through setTimer.
 * initActionReceiver redraws the panel, the switch, the remaining-time text and the check marks
 * from that state, and it runs again after each switch click. A local broadcast receiver for the
 * stop-timer action is registered in onCreate and unregistered in onDestroy.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.EventUtil;
import com.selsaria.listen.book.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时关闭
 */
public class TimerStopActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled in initViews with the five option rows. highlightOption walks this list.
	 */
	private List<View> optionViews = new ArrayList<View>();

	/**
	 * Shows the check mark only on the row whose id equals viewId. An id that is not in the list
	 * hides every mark.
	 */
	private void highlightOption(int viewId) {
		for (View view : optionViews) {
			View checked = view.findViewById(R.id.checked);
			checked.setVisibility(view.getId() == viewId ? View.VISIBLE
					: View.GONE);
		}
	}

	ImageButton switchButton;
	TextView remainingText;
	View timerPanel;
	private TimerStopReceiver stopReceiver;

	public static void start(Activity activity) {
		EventUtil.reportEvent(activity, "timer_stop");
		Intent intent = new Intent();
		intent.setClass(activity, TimerStopActivity.class);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	/**
	 * Registers with the app-local broadcast manager, for the stop-timer action only. The receiver
	 * keeps a reference to this activity.
	 */
	private void registerStopReceiver() {
		stopReceiver = new TimerStopReceiver(this);
		LocalBroadcastManager manager = LocalBroadcastManager
				.getInstance(self);
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_cast_action_stop_timer");
		manager.registerReceiver(stopReceiver, filter);
	}

	protected void initActionReceiver() {
		timerPanel.setVisibility(ListenApplication.getInstance().timerEnabled ? View.VISIBLE
				: View.GONE);
		remainingText.setVisibility(ListenApplication.getInstance().timerEnabled ? View.VISIBLE
				: View.GONE);
		switchButton.setImageResource(ListenApplication.getInstance().timerEnabled ? R.drawable.swicth_on
				: R.drawable.swicth_off);
		remainingText.setText(String.valueOf(TimeUtil.formatDuration(ListenApplication.getInstance().timerRemaining)));
		// Durations are compared in seconds: for example, 30 * 60 = 1800 marks the 30-minute row.
		// Any other value changes no mark.
		if (ListenApplication.getInstance().timerDuration == 10 * 60) {
			highlightOption(R.id.option_10);
		} else if (ListenApplication.getInstance().timerDuration == 20 * 60) {
			highlightOption(R.id.option_20);
		} else if (ListenApplication.getInstance().timerDuration == 30 * 60) {
			highlightOption(R.id.option_30);
		} else if (ListenApplication.getInstance().timerDuration == 60 * 60) {
			highlightOption(R.id.option_60);
		} else if (ListenApplication.getInstance().timerDuration == 90 * 60) {
			highlightOption(R.id.option_90);
		}
	}

	/**
	 * Duration and remaining time are both set to seconds before startTimer, so the countdown
	 * starts from the full value. For example, 20 * 60 gives 1200.
	 */
	public void setTimer(int seconds, int optionId) {
		highlightOption(optionId);
		ListenApplication.getInstance().timerDuration = seconds;
		ListenApplication.getInstance().timerRemaining = seconds;
		ListenApplication.getInstance().startTimer();
		remainingText.setText(String.valueOf(TimeUtil.formatDuration(seconds)));
	}

	protected void initViews(Bundle bundle) {
		findViewById(R.id.back).setOnClickListener(this);
		View option10 = findViewById(R.id.option_10);
		View option20 = findViewById(R.id.option_20);
		View option30 = findViewById(R.id.option_30);
		View option60 = findViewById(R.id.option_60);
		View option90 = findViewById(R.id.option_90);
		remainingText = (TextView) findViewById(R.id.remaining);
		timerPanel = findViewById(R.id.option_panel);
		switchButton = (ImageButton) findViewById(R.id.swift);

		optionViews.add(option10);
		optionViews.add(option20);
		optionViews.add(option30);
		optionViews.add(option60);
		optionViews.add(option90);

		switchButton.setOnClickListener(this);
		option10.setOnClickListener(this);
		option20.setOnClickListener(this);
		option30.setOnClickListener(this);
		option60.setOnClickListener(this);
		option90.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeActivity();
			break;
		case R.id.swift:
			EventUtil.reportEvent(self, "timer_swift");
			// Turning the timer on sets the flag before setTimer and defaults to 10 minutes.
			// Turning it off clears the flag and stops the timer. Either way, initActionReceiver
			// then redraws from the new state.
			if (ListenApplication.getInstance().timerEnabled) {
				ListenApplication.getInstance().timerEnabled = false;
				ListenApplication.getInstance().stopTimer();
			} else {
				ListenApplication.getInstance().timerEnabled = true;
				setTimer(10 * 60, R.id.option_10);
			}
			initActionReceiver();
			break;
		case R.id.option_10:
			EventUtil.reportEvent(self, "timer_10");
			setTimer(10 * 60, v.getId());
			break;
		case R.id.option_20:
			EventUtil.reportEvent(self, "timer_20");
			setTimer(20 * 60, v.getId());
			break;
		case R.id.option_30:
			EventUtil.reportEvent(self, "timer_30");
			setTimer(30 * 60, v.getId());
			break;
		case R.id.option_60:
			EventUtil.reportEvent(self, "timer_60");
			setTimer(60 * 60, v.getId());
			break;
		case R.id.option_90:
			EventUtil.reportEvent(self, "timer_90");
			setTimer(90 * 60, v.getId());
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timestop_drawer_layout);
		initViews(savedInstanceState);
		initActionReceiver();
		registerStopReceiver();
	}

	/**
	 * Unregisters the receiver registered in onCreate, so the local broadcast manager drops its
	 * reference to this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager manager = LocalBroadcastManager
				.getInstance(self);
		manager.unregisterReceiver(stopReceiver);
	}
}
