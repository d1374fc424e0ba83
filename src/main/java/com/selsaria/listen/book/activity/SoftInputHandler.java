/*
 * Handler for two UI jobs of the book detail screen. It is built with no Looper argument, so it
 * runs on the thread that created it, and it reads the activity's fields when each message
 * arrives.
 */
package com.selsaria.listen.book.activity;

import android.os.Handler;
import android.os.Message;

import com.selsaria.listen.book.utils.UiUtil;

class SoftInputHandler extends Handler {

    final BookDetailActivity activity;

    SoftInputHandler(BookDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// what 0 toggles the keyboard. what 1 ends the wait dialog and announces chapters
		// rangeStart to rangeEnd.
		switch (msg.what) {
		case 0:
			UiUtil.toggleKeyboard(activity.self);
			break;
		case 1:
			UiUtil.dismissDialog(activity.dialog);
			// For example, rangeStart 1 and rangeEnd 20 give the book name followed by
			// "第1章至第20章开始下载".
			UiUtil.showShortToast(activity.audioDesc.getName() + "第"
					+ activity.rangeStart + "章至" + "第"
					+ activity.rangeEnd + "章开始下载");
			break;
		default:
			break;
		}
	}
}
