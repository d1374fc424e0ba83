/*
 * Makes the tapped channel the app's current FM channel. It redraws the channel list so the marker
 * moves, schedules an FM fragment refresh 300 ms later, and asks the play controller to load the
 * channel, with FmPlayCallback receiving the result.
 */
package com.selsaria.listen.book.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melneza.booklisten.bdfm.FMChannel;
import com.selsaria.listen.book.application.ListenApplication;

class FmChannelClickListener implements View.OnClickListener {

	final FmChannelAdapter adapter;
	private final FMChannel channel;

	FmChannelClickListener(FmChannelAdapter fmchanneladapter,
			FMChannel fmchannel) {
		adapter = fmchanneladapter;
		channel = fmchannel;
	}

	@SuppressLint("HandlerLeak")
	public void onClick(View view) {
		ListenApplication.getInstance().currentChannel = channel;
		adapter.fragment.adapter.notifyDataSetChanged();
		(new FmChangeHandler(this)).sendEmptyMessageDelayed(
				0, 300L);
		adapter.fragment.playController.loadFmChannel(
				ListenApplication.getInstance().currentChannel,
				new FmPlayCallback(this));
	}
}
