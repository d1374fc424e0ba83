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
		// HH is the hour 0-23, so midnight prints as 00. The long is read as epoch milliseconds.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(lastDismissTime);
	}
}
