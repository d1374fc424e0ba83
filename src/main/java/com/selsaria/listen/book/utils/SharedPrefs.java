/*
 * Lazily created singleton over one private SharedPreferences file, with typed getters and
 * putters. The store sits in a static field set by the constructor. The context given on the first
 * getInstance call opens the file, and later contexts are ignored.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static SharedPrefs instance = null;

	private static SharedPreferences prefs = null;

	private SharedPrefs(Context context) {
		prefs = context.getSharedPreferences(
				"jie_noverls_book_sharedpreferences", Context.MODE_PRIVATE);

	}

	public static SharedPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefs(context);
		}
		return instance;
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		// Only this getter guards against a null store, returning "" in that case rather than
		// defValue.
		return prefs == null ? "" : prefs.getString(key,
				defValue);
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putInt(String key, int value) {
		// Each put opens its own editor. commit() writes to disk synchronously on the calling
		// thread, and its success result is ignored.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
