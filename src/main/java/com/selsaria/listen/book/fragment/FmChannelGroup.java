/*
 * A named section of FM channels for FmChannelAdapter. getChannels returns the stored list itself,
 * so changes to that list appear in the adapter.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.bdfm.FMChannel;

import java.util.List;

public class FmChannelGroup {

	final FmChannelFragment fragment;
	List<FMChannel> channels;
	private String name;
	public FmChannelGroup(FmChannelFragment fmchannelfragment, String name,
			List<FMChannel> channels) {
		fragment = fmchannelfragment;
		this.name = name;
		this.channels = channels;
	}

	public String getName() {
		return name;
	}

	public List<FMChannel> getChannels() {
		return channels;
	}
}
