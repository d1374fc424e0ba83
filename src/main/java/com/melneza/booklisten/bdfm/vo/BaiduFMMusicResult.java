/*
 * One entry of a channel's track list. It holds the id in BaseVO's field along with the JSON
 * "type" and "method" strings. The catcher fills the id from "id", or from "song_id" when "id" is
 * absent. toString shows only the id.
 */
package com.melneza.booklisten.bdfm.vo;

import com.melneza.booklisten.vo.BaseVO;

public class BaiduFMMusicResult extends BaseVO {
	private static final long serialVersionUID = 1L;

	private String type;

	private String method;

	public BaiduFMMusicResult() {
	}

	public BaiduFMMusicResult(String id, String type, String method) {
		this.id = id;
		this.type = type;
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	public String getType() {
		return type;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "BaiduFMMusicResult [id=" + id + "]";
	}

}
