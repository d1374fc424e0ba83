/*
 * Forwards an event id to Umeng analytics through MobclickAgent.onEvent, with no extra attributes.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {

	public static void reportEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);

	}
}
