/*
 * Shared helpers: fixed number and date formats, a phone-number pattern, blank-string checks, a
 * random test, and syncing of integer settings from Umeng online config into SharedPrefs.
 */
package com.selsaria.listen.book.utils;

import com.selsaria.listen.book.application.ListenApplication;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtil {

	public static String emptyString = "";

	public static final DecimalFormat integerFormat = new DecimalFormat("0");
	public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm");

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Anchored at both ends, so the whole string must be one of the listed three-digit prefixes
	 * followed by exactly eight digits.
	 */
	public static final Pattern phonePattern = Pattern
			.compile("^(?:(?:13[0-9])|(?:15[^4,\\D])|(?:18[0,5-9]))\\d{8}$");

	/**
	 * Stores defaultValue if the key is absent, then copies a non-blank remote value only when it
	 * differs from the stored one. Example: stored 1, remote "3" and maxValue 2 store
	 * defaultValue. A non-numeric value makes Integer.valueOf throw.
	 */
	public static void syncConfigValue(String key, int maxValue, int defaultValue) {
		SharedPrefs prefs = SharedPrefs.getInstance(ListenApplication
				.getInstance());
		
		String value = MobclickAgent.getConfigParams(
				ListenApplication.getInstance(), key);
		if(!prefs.contains(key)){
			prefs.putInt(key, defaultValue);
		}
		if (!CommonUtil.isEmpty(value)) {
			if (!String.valueOf(prefs.getInt(key, defaultValue)).equals(value)) {
				int newValue = Integer.valueOf(value);
				if (newValue > maxValue)
					prefs.putInt(key, defaultValue);
				else
					prefs.putInt(key, Integer.valueOf(value));
			}
		}
	}

	/**
	 * nextInt(limit - 1) yields 0 to limit-2, so limit 5 gives odds of 1 in 4. limit must be 2 or
	 * more, since nextInt rejects a bound of 0 or less.
	 */
	public static boolean randomChance(int limit) {
		Random rand = new Random();
		return rand.nextInt(limit - 1) == 1;
	}

	public static boolean isEmpty(String value) {
		return isBlank(value);
	}

	/**
	 * Null, whitespace-only and the literal text "null" all count as blank.
	 */
	public static boolean isBlank(String value) {
		return value == null || value.trim().compareTo("") == 0
				|| value.equals("null");
	}
}
