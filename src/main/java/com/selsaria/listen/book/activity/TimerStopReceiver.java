/*
 * Updates the stop-timer screen from timer broadcasts. A positive remaining time is formatted and
 * shown. Zero, a negative value or a missing extra hides the remaining text and the timer panel
 * and sets the switch image to off.
 */
package com.selsaria.listen.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.TimeUtil;

class TimerStopReceiver extends BroadcastReceiver {

	final TimerStopActivity activity;

	TimerStopReceiver(TimerStopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int time = intent.getIntExtra("msg_stop_timer", 0);
		if (time > 0) {
			activity.remainingText.setText(String.valueOf(TimeUtil
					.formatDuration(time)));
		} else {
			activity.remainingText.setVisibility(View.GONE);
			activity.timerPanel.setVisibility(View.GONE);
			activity.switchButton
					.setImageResource(R.drawable.window_switch_off);
		}
	}
}
