/*
 * Holds the current channel's id list and the fetched descriptions, each with its own read cursor.
 * nextPlayList hands out ids in windows of up to 11, and nextMusic hands out descriptions one at a
 * time. Setting a different channel clears both lists and both cursors. Setting either list resets
 * only that list's cursor.
 */
package com.melneza.booklisten.bdfm.vo;

import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.common.utils.Lists;

import java.util.List;

public class BaiduFMData {
	private List<BaiduFMMusicResult> playList;

	private List<BaiduFMMusicDesc> musicList;

	private int playListIndex;

	private int musicIndex;

	private FMChannel currentChannel;

	public BaiduFMData() {
		playList = Lists.newArrayList();
		musicList = Lists.newArrayList();
	}

	public FMChannel getCurrentChannel() {
		return currentChannel;
	}

	public List<BaiduFMMusicDesc> getMusicList() {
		return musicList;
	}

	public List<BaiduFMMusicResult> getPlayList() {
		return playList;
	}

	public boolean hasNextMusic() {
		return !Lists.isNullOrEmpty(musicList) && musicIndex < musicList.size();
	}

	public boolean hasNextPlayList() {
		return !Lists.isNullOrEmpty(playList) && playListIndex < playList.size();
	}

	public BaiduFMMusicDesc nextMusic() {
		return !hasNextMusic() ? null : musicList.get(musicIndex++);
	}

	public List<BaiduFMMusicResult> nextPlayList() {
		List<BaiduFMMusicResult> result;
		if (!hasNextPlayList()) {
			result = Lists.emptyList();
		} else {
			// With 25 ids and the cursor at 22, the end is min(33, 25) = 25, so 3 ids are
			// returned. The result is a subList view backed by playList, not a copy.
			int endIndex = Math.min(playListIndex + 11, playList.size());
			result = playList.subList(playListIndex, endIndex);
			playListIndex = endIndex;
		}
		return result;
	}

	public void setCurrentChannel(FMChannel currentChannel) {
		// Setting the same channel again keeps the lists and cursors as they are. clear() empties
		// the list objects that were last passed to the setters.
		if (this.currentChannel != currentChannel) {
			playList.clear();
			musicList.clear();
			playListIndex = 0;
			musicIndex = 0;
		}
		this.currentChannel = currentChannel;
	}

	public void setMusicList(List<BaiduFMMusicDesc> musicList) {
		this.musicList = musicList;
		musicIndex = 0;
	}

	public void setPlayList(List<BaiduFMMusicResult> playList) {
		this.playList = playList;
		playListIndex = 0;
	}

}
