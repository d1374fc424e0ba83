/*
 * Fetches a channel's track ids over HTTP, then fetches descriptions for those ids from a JSONP
 * reply. catchMusicResult builds a scene or playlist URL from the channel and parses the "list"
 * array, retrying on network failure. catchMusicDesc joins the ids into one comma-separated query
 * and unwraps the jQuery callback before reading data.songList. Both requests send the same fixed
 * user agent. The compiled pattern and the agent are set once in the constructor and never change.
 */
package com.melneza.booklisten.bdfm.impl;

import com.melneza.booklisten.Constants;
import com.melneza.booklisten.bdfm.BaiduFMCatcher;
import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicResult;
import com.melneza.common.exception.BadNetworkException;
import com.melneza.common.utils.Https;
import com.melneza.common.utils.JsonUtils;
import com.melneza.common.utils.Lists;
import com.melneza.common.utils.Strings;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduFMCatcherImpl implements BaiduFMCatcher {
	private final Pattern musicDescPatt;

	private final String userAgent;

	public BaiduFMCatcherImpl() {
		// Captures everything between the first "(" after "jQuery" and the last ")", allowing
		// trailing spaces or semicolons; for example "jQuery12({"a":1});" gives group 1 as
		// {"a":1}. matches() requires the whole body to fit this shape.
		musicDescPatt = Pattern.compile("jQuery[^\\(]*\\(([\\s\\S]+)\\)[\\s;]*$");
		userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.90 Safari/537.36";
	}

	/**
	 * Lombok's SneakyThrows lets checked exceptions from the JSON calls propagate without being
	 * declared.
	 */
	@SneakyThrows
	private List<BaiduFMMusicDesc> _catchMusicDesc(String url) throws BadNetworkException {
		List<BaiduFMMusicDesc> musicDescs = Lists.newArrayList();
		String jsonp = Https.doGet(url, userAgent);
		// A null body, a body that is not wrapped in a jQuery callback, or a missing songList each
		// gives an empty list rather than an error.
		if (jsonp != null) {
			Matcher matcher = musicDescPatt.matcher(jsonp);
			if (matcher.matches()) {
				String json = matcher.group(1);
				JSONObject data = JsonUtils.getJSONObject(JsonUtils.toObj(json), "data");
				JSONArray songList = JsonUtils.getJSONArray(data, "songList");
				if (songList != null) {
					for (int i = 0; i < songList.length(); i++) {
						JSONObject musicObj = songList.getJSONObject(i);
						musicDescs.add(makeMusicDesc(musicObj));
					}
				}
			}
		}
		return musicDescs;
	}

	@SneakyThrows
	private List<BaiduFMMusicResult> _catchMusicResult(String url, int retry) throws BadNetworkException {
		List<BaiduFMMusicResult> musicResults;
		try {
			String json = Https.doGet(url, userAgent);
			musicResults = Lists.newArrayList();
			JSONArray list = JsonUtils.getJSONArray(JsonUtils.toObj(json), "list");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					// Some replies carry the track id under "id" and others under "song_id", so
					// "id" is tried first.
					BaiduFMMusicResult result = new BaiduFMMusicResult(
							JsonUtils.getString(item, "id") == null ? JsonUtils.getString(item, "song_id")
									: JsonUtils.getString(item, "id"),
							JsonUtils.getString(item, "type"), JsonUtils.getString(item, "method"));
					musicResults.add(result);
				}
			}
		} catch (BadNetworkException e) {
			// Called with 3 from catchMusicResult, this allows at most three attempts with 250 ms
			// between them. The failure from the last attempt is rethrown to the caller.
			if (retry > 1) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException ex) {
				}
				musicResults = _catchMusicResult(url, retry - 1);
			} else {
				throw e;
			}
		}
		return musicResults;
	}

	private String getCompleteUrl(String url) {
		// Relative lyric links get the base URL prefixed. Null, empty, or links already starting
		// with "http" in any case are returned unchanged. For example, "/lrc/9.lrc" becomes the
		// base URL followed by "/lrc/9.lrc".
		return !Strings.isNullOrEmpty(url) && !url.toLowerCase().startsWith("http")
				? Strings.concat(Constants.BDFM_BASEURL, url) : url;
	}

	private BaiduFMMusicDesc makeMusicDesc(JSONObject musicObj) {
		return new BaiduFMMusicDesc(JsonUtils.getString(musicObj, "songId"), JsonUtils.getString(musicObj, "songName"),
				JsonUtils.getString(musicObj, "artistId"), JsonUtils.getString(musicObj, "artistName"),
				JsonUtils.getString(musicObj, "albumId"), JsonUtils.getString(musicObj, "albumName"),
				JsonUtils.getString(musicObj, "songPicSmall"), JsonUtils.getString(musicObj, "songPicBig"),
				JsonUtils.getString(musicObj, "songPicRadio"),
				getCompleteUrl(JsonUtils.getString(musicObj, "lrcLink")), JsonUtils.getInt(musicObj, "time"),
				JsonUtils.getString(musicObj, "songLink"), JsonUtils.getString(musicObj, "showLink"),
				JsonUtils.getString(musicObj, "format"), JsonUtils.getString(musicObj, "rate"),
				JsonUtils.getLong(musicObj, "size"));
	}

	/**
	 * Ids "11", "22", "33" become "11,22,33" once the trailing comma is cut. An empty list gives
	 * "".
	 */
	private String transformIds(List<BaiduFMMusicResult> musicResults) {
		StringBuilder ids = new StringBuilder();
		for (BaiduFMMusicResult mr : musicResults) {
			ids.append(mr.getId()).append(",");
		}
		if (ids.length() > 0)
			ids.setLength(ids.length() - 1);
		return ids.toString();
	}

	@Override
	public List<BaiduFMMusicDesc> catchMusicDesc(List<BaiduFMMusicResult> musicResults) throws BadNetworkException {
		// The same timestamp fills both time placeholders in the link-list URL.
		long timestamp = System.currentTimeMillis();
		return _catchMusicDesc(String.format(Constants.BDFM_LINKLIST_URL, transformIds(musicResults), timestamp,
				timestamp));
	}

	@Override
	public List<BaiduFMMusicResult> catchMusicResult(FMChannel channel) throws BadNetworkException {
		// Scene channels send a random 32-character uppercase hex token, which is a UUID with its
		// dashes removed, followed by the numeric id. Other channels send their string id and the
		// current time in milliseconds.
		String url = channel.isScene()
				? String.format(Constants.BDFM_SCENELIST_URL,
						UUID.randomUUID().toString().replace("-", "").toUpperCase(), channel.getId())
				: String.format(Constants.BDFM_PLAYLIST_URL, channel.getId(), System.currentTimeMillis());
		return _catchMusicResult(url, 3);
	}

	@Override
	public String getUserAgent() {
		return userAgent;
	}

}
