/*
 * On any message, refreshes the main activity's FM fragment. It does nothing if the activity
 * instance or its FM fragment is null; FmChannelClickListener posts this 300 ms after a channel
 * tap.
 */
package com.selsaria.listen.book.fragment;

import android.os.Handler;
import android.os.Message;

import com.selsaria.listen.book.activity.BookMainActivity;

class FmChangeHandler extends Handler {
	final FmChannelClickListener clickListener;

	FmChangeHandler(FmChannelClickListener fmchannelclicklistener) {
		clickListener = fmchannelclicklistener;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (BookMainActivity.getInstance() != null
				&& BookMainActivity.getInstance().getFmFragment() != null)
			BookMainActivity.getInstance().getFmFragment().refresh();
	}
}
