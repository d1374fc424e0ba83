// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): an advertised APK
// to download. The download URL identifies it.
package com.fennelin.ecom.mads.download;

import java.io.Serializable;

public class Apk implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String downloadUrl;
	private String name;
	private final String adId;
	private final String callbackUrl;

	public Apk(String downloadUrl, String name, String adId, String callbackUrl) {
		this.downloadUrl = downloadUrl;
		this.name = name;
		this.adId = adId;
		this.callbackUrl = callbackUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdId() {
		return adId;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Apk && downloadUrl.equals(((Apk) o).downloadUrl);
	}

	@Override
	public int hashCode() {
		return downloadUrl.hashCode();
	}
}
