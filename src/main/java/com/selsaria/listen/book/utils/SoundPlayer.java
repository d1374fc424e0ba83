/*
 * Plays a sound resource by starting a new thread per call with SoundPlayTask, which replaces the
 * shared player field.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

	static MediaPlayer player;

	public static void playSound(Context context, int resId) {

		new Thread(new SoundPlayTask(context, resId)).start();

	}
}
