/*
 * Rank lists, each with a display label and a numeric id; only NSB and VSB carry a recomType, and
 * LazyAudioCatcherImpl.rank fetches those two as topic book lists rather than by rank id.
 */
package com.melneza.booklisten.lazy;

public enum LazyRankType {
	RMB("热门排行榜", 1),
	HPB("好评排行榜", 2),
	XZB("下载排行榜", 3),
	SSB("搜索排行榜", 4),
	NSB("男生必读榜", 5, "39"),
	VSB("女生必读榜", 6, "40"),
	;
	private int id;
	private String label;
	private String recomType;

	private LazyRankType(String label, int id){
		this.label = label;
		this.id = id;
	}

	private LazyRankType(String label, int id, String recomType){
		this(label, id);
		this.recomType = recomType;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getRecomType() {
		return recomType;
	}
}
