/*
 * Mutable record for one lyric line, holding its text and its begin, end and timeline times as
 * ints, with a readable toString.
 */
package com.selsaria.listen.book.entity;

/**
 * 歌词实体对象
 */
public class LyricObject {
	public String lrcText; // 歌词文本内容
	public int beginTime; // 歌词开始时间
	public int timeLine; // 时间轴
	public int endTime; // 歌词结束时间

	@Override
	public String toString() {
		return "LyricObject [begintime=" + beginTime + ", endtime=" + endTime + ", timeline=" + timeLine + ", lrc="
				+ lrcText + "]";
	}

}
