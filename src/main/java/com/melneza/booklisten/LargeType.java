/*
 * Lists top-level audio categories, each with a display label, a numeric id and a type flag.
 */
package com.melneza.booklisten;

public enum LargeType {
	/*
	 * 1	有声小说
	78	文学名著
	4	曲艺戏曲
	3	相声评书
	6	少儿天地
	7	外语学习
	54	娱乐综艺
	80	人文社科
	1015	时事热点
	3085	商业财经
	55	纯乐梵音(热)
	3086	健康养生
	1019	时尚生活
	57	广播剧(热)
	79	职业技能
	104	静雅思听
	-8		懒人出品(热)
	 */
	YSXS("有声小说", 1, 0),
	WXMZ("文学名著", 78, 0),
	QYXQ("曲艺戏曲", 4, 0),
	XSPS("相声评书", 3, 0),
	SETD("少儿天地", 6, 0),
	WYXX("外语学习", 7, 0),
	YLZY("娱乐综艺", 54, 0),
	RWSK("人文社科", 80, 0),
	SSRD("时事热点", 1015, 0),
	SYCJ("商业财经", 3085, 0),
	CLFY("纯乐梵音", 55, 1),
	JKYS("健康养生", 3086, 0),
	SSSH("时尚生活", 1019, 0),
	GBJ("广播剧", 57, 1),
	ZYJN("职业技能", 79, 0),
	JYST("静雅思听", 104, 0),
	LRCP("懒人出品", -8, 1),
	;

	/**
	 * hasSubType is true only for type 0, so the three type-1 entries, CLFY, GBJ and LRCP, report
	 * false.
	 */
	LargeType(String label, int id, int type) {
		this.label = label;
		this.id = id;
		this.type = type;
		this.hasSubType = (type == 0);
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getType() {
		return type;
	}

	public boolean hasSubType() {
		return hasSubType;
	}

	private int id;
	private String label;
	private int type;
	private boolean hasSubType;
}
