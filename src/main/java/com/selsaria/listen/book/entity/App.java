/*
 * Serializable record of an app listing, holding its name, image URLs, link, logo, package name,
 * long and short descriptions, size and type; its values are only read here, through getters.
 */
package com.selsaria.listen.book.entity;

import java.io.Serializable;
import java.util.List;

public class App implements Serializable {
	private String name;
	private List<String> imageurls;
	private String url;
	private String logo;
	private String packageName;
	private String depict;
	private String shortDepict;
	private double size;
	private int appType;

	public int getAppType() {
		return appType;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public double getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public String getDepict() {
		return depict;
	}

	public List<String> getImageurls() {
		return imageurls;
	}

}
