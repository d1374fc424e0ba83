package com.selsaria.listen.book.utils;

import java.text.SimpleDateFormat;

public class TimeUtil {
	public static String formatDuration(int durationInSeconds) {
		// Minutes are not capped at 60: 3725 gives "62:05" and 125 gives "02:05".
		int minutes = durationInSeconds / 60;
		int seconds = durationInSeconds - minutes * 60;
		return String.format("%02d:%02d", minutes, seconds);
	}

	public static String formatDateTime(long lastDismissTime) {
		// kk is the hour 1-24, so midnight prints as 24. The long is read as epoch milliseconds.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd kk:mm:ss");
		return simpleDateFormat.format(lastDismissTime);
	}
}
