/*
 * Describes one track and is stored as a row of the BAIDU_FM_MUSIC table. Column names come from
 * the @Column annotations on the getters, and the id comes from BaseVO. The catcher fills the
 * remote fields through the long constructor. isStore, filePath, tempFilePath and createTime are
 * left at their defaults there and are set later through setters or lazily. getProgress derives a
 * download percentage from the size of the temporary file on disk.
 */
package com.melneza.booklisten.bdfm.vo;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.BaseVO;
import com.melneza.common.utils.Strings;
import com.melneza.sqlite.annotation.Column;
import com.melneza.sqlite.annotation.Table;

import java.io.File;

@Table("BAIDU_FM_MUSIC")
public class BaiduFMMusicDesc extends BaseVO {
	private static final long serialVersionUID = 1L;

	private String name;

	private String artistId;

	private String artistName;

	private String albumId;

	private String albumName;

	private String imageSmall;

	private String imageBig;

	private String imageRadio;

	private String lrcLink;

	private int time;

	private String url;

	private String showUrl;

	private String format;

	private String rate;

	/**
	 * Total byte count taken from the JSON "size" field. It is the divisor in getProgress, so a
	 * value of zero or less makes progress 0.
	 */
	private long size;

	private long createTime;

	// 标记是否已经收藏
	private int isStore;
	// 保存下载的地址
	private String filePath;
	// 标记下载的进度
	private String tempFilePath;

	public BaiduFMMusicDesc() {
	}

	/**
	 * Stores each value as given, including a null for any field missing from the JSON. The caller
	 * has already made lrcLink absolute.
	 */
	public BaiduFMMusicDesc(String id, String name, String artistId, String artistName, String albumId,
			String albumName, String imageSmall, String imageBig, String imageRadio, String lrcLink, int time,
			String url, String showUrl, String format, String rate, long size) {
		this.id = id;
		this.name = name;
		this.artistId = artistId;
		this.artistName = artistName;
		this.albumId = albumId;
		this.albumName = albumName;
		this.imageSmall = imageSmall;
		this.imageBig = imageBig;
		this.imageRadio = imageRadio;
		this.lrcLink = lrcLink;
		this.time = time;
		this.url = url;
		this.showUrl = showUrl;
		this.format = format;
		this.rate = rate;
		this.size = size;
	}

	@Column("ALBUM_ID")
	public String getAlbumId() {
		return albumId;
	}

	@Column("ALBUM_NAME")
	public String getAlbumName() {
		return albumName;
	}

	@Column("ARTIST_ID")
	public String getArtistId() {
		return artistId;
	}

	@Column("ARTIST_NAME")
	public String getArtistName() {
		return artistName;
	}

	@Column("CREATE_TIME")
	public long getCreateTime() {
		return createTime;
	}

	@Column("FILE_PATH")
	public String getFilePath() {
		return filePath;
	}

	@Column("FORMAT")
	public String getFormat() {
		return format;
	}

	@Column("IMAGE_BIG")
	public String getImageBig() {
		return imageBig;
	}

	@Column("IMAGE_RADIO")
	public String getImageRadio() {
		return imageRadio;
	}

	@Column("IMAGE_SMALL")
	public String getImageSmall() {
		return imageSmall;
	}

	@Column("IS_STORE")
	public int getIsStore() {
		return isStore;
	}

	@Column("LRC_LINK")
	public String getLrcLink() {
		return lrcLink;
	}

	@Column("NAME")
	public String getName() {
		return name;
	}

	public int getProgress() {
		if (Strings.isNullOrEmpty(tempFilePath)) {
			tempFilePath = AudioCatcher.buildFMTempPath(url);
			if (tempFilePath == null) {
				return 0;
			}
		}
		if (size <= 0) {
			return 0;
		}
		File file = new File(tempFilePath);
		return (int) (file.length() * 100 / size);
	}

	@Column("RATE")
	public String getRate() {
		return rate;
	}

	@Column("SHOW_URL")
	public String getShowUrl() {
		return showUrl;
	}

	@Column("SIZE")
	public long getSize() {
		return size;
	}

	@Column("TIME")
	public int getTime() {
		return time;
	}

	@Column("URL")
	public String getUrl() {
		return url;
	}

	/**
	 * A track counts as downloaded exactly when filePath is non-empty.
	 */
	public boolean isDownloaded() {
		return !Strings.isNullOrEmpty(filePath);
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}

	public void setImageRadio(String imageRadio) {
		this.imageRadio = imageRadio;
	}

	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}

	public void setIsStore(int isStore) {
		this.isStore = isStore;
	}

	public void setLrcLink(String lrcLink) {
		this.lrcLink = lrcLink;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints only name, artist, album, format and size. Ids and URLs are left out.
		return "BaiduFMMusicDesc [name=" + name + ", artistName=" + artistName + ", albumName=" + albumName + ", format="
				+ format + ", size=" + size + "]";
	}

}
