/*
 * Implements the catalogue client by sending HTTP GETs with a shared user agent and fixed headers,
 * parsing each JSON reply and mapping its "list" array into value objects. Each public fetch fills
 * a format string from Constants and, except download and register, appends the token and IMEI
 * from loginInfo, so setLoginInfo must run before them. The parsing helpers share one pattern: a
 * null array gives an empty list, and a JSONException is rethrown unchecked through sneakyThrow.
 * register posts to the registration URL and returns a LoginInfo without storing it.
 */
package com.melneza.booklisten.lazy.impl;

import com.melneza.booklisten.Constants;
import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.lazy.LazyAudioCatcher;
import com.melneza.booklisten.lazy.LazyRankType;
import com.melneza.booklisten.lazy.vo.LoginInfo;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.booklisten.vo.SubType;
import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.exception.BadNetworkException;
import com.melneza.common.utils.EncryptionUtils;
import com.melneza.common.utils.Https;
import com.melneza.common.utils.JsonUtils;
import com.melneza.common.utils.Lists;
import com.melneza.common.utils.Maps;
import com.melneza.common.utils.Strings;
import com.melneza.common.utils.WebUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LazyAudioCatcherImpl implements LazyAudioCatcher {
	/**
	 * Sent with every GET and with the register POST.
	 */
	private String userAgent;
	/**
	 * Null until setLoginInfo is called; any fetch that reads the token before then throws
	 * NullPointerException.
	 */
	private LoginInfo loginInfo;
	/**
	 * ClientVersion and Referer values sent on every GET; register and download do not pass them.
	 */
	private Map<String, String> headers;

	public LazyAudioCatcherImpl(String userAgent, String clientVersion){
		this.userAgent = userAgent;
		this.headers = Maps.newHashMap();
		headers.put("ClientVersion", clientVersion);
		headers.put("Referer", "yytingting.com");
	}

	/**
	 * Fetches the url and maps its "list" array; a non-null subType overwrites each result's
	 * typeId and typeName.
	 */
	private List<AudioResult> _search(String url, SubType subType) throws BadNetworkException {
		JSONArray array = JsonUtils.getJSONArray(JsonUtils.toObj(
				Https.doGet(url, userAgent, headers)
		), "list");
		return makeAudioResultList(array, subType);
	}

	/**
	 * Fills LAZY_RECOMMEND_URL with the topic id, the page (not clamped here), 0, the token and
	 * the IMEI, then maps the list with each result's own type fields.
	 */
	private List<AudioResult> catchBookListByTopicId(String topicId, int pageNo) throws BadNetworkException {
		JSONArray jsonArray = JsonUtils.getJSONArray(JsonUtils.toObj(
				Https.doGet(String.format(Constants.LAZY_RECOMMEND_URL, topicId, pageNo, 0, loginInfo.getToken(), loginInfo.getImei()),
						userAgent, headers)
		), "list");
		return makeTopicBookList(jsonArray);
	}

	/**
	 * Takes the nine characters after "0." in the text of Math.random(); for example
	 * "0.12345678912" gives "123456789".
	 */
	private String get9DigitRandomNum(){
		String num = Math.random()+"";
		// Short values are padded so the substring stays in range: "0.5" becomes "0.500000000" and
		// yields "500000000".
		if(num.length()<11){
			num += "00000000";
		}
		return num.substring(2, 11);
	}

	private AudioChapter makeAudioChapter(JSONObject object) {
		return new AudioChapter(JsonUtils.getString(object, "id"),
				JsonUtils.getString(object, "downPrice"),
				JsonUtils.getString(object, "feeType"),
				JsonUtils.getString(object, "hasLyric"),
				JsonUtils.getLong(object, "length"),
				JsonUtils.getString(object, "listenPrice"),
				JsonUtils.getString(object, "name"),
				JsonUtils.getString(object, "path"),
				JsonUtils.getString(object, "section"),
				JsonUtils.getLong(object, "size"));
	}

	/**
	 * The index is the position within this page only, so a chapter is located by pageNo plus
	 * index; audioId ties each chapter back to its book.
	 */
	private List<AudioChapter> makeAudioChapterList(JSONArray jsonArray, int pageNo, AudioDesc audioDesc){
		try {
			List<AudioChapter> chapterList = Lists.newLinkedList();
			if(jsonArray != null){
				for (int i=0; i<jsonArray.length(); i++){
					JSONObject object = jsonArray.getJSONObject(i);
					AudioChapter chapter = this.makeAudioChapter(object);
					chapter.setPageNo(pageNo);
					chapter.setIndex(i);
					chapter.setAudioId(audioDesc.getId());
					chapterList.add(chapter);
				}
			}

			return chapterList;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * The type id and name come from the search result rather than the reply, and the update time
	 * is read from "update" instead of "lastUpdateTime".
	 */
	private AudioDesc makeAudioDesc(JSONObject object, AudioResult audioResult) {
		return new AudioDesc(JsonUtils.getString(object, "announcer"),
				JsonUtils.getString(object, "author"),
				JsonUtils.getString(object, "commentCount"),
				JsonUtils.getString(object, "commentMean"),
				JsonUtils.getString(object, "cover"),
				JsonUtils.getString(object, "desc"),
				JsonUtils.getLong(object, "hot"),
				JsonUtils.getString(object, "id"),
				JsonUtils.getString(object, "update"),
				JsonUtils.getString(object, "name"),
				JsonUtils.getString(object, "restype"),
				JsonUtils.getInt(object, "sections"),
				JsonUtils.getString(object, "sort"),
				JsonUtils.getInt(object, "state"),
				JsonUtils.getString(object, "type"),
				audioResult.getTypeId(),
				audioResult.getTypeName());
	}

	private AudioResult makeAudioResult(JSONObject object) {
		return new AudioResult(JsonUtils.getString(object, "announcer"),
				JsonUtils.getString(object, "author"),
				JsonUtils.getString(object, "commentCount"),
				JsonUtils.getString(object, "commentMean"),
				JsonUtils.getString(object, "cover"),
				JsonUtils.getString(object, "desc"),
				JsonUtils.getLong(object, "hot"),
				JsonUtils.getString(object, "id"),
				JsonUtils.getString(object, "lastUpdateTime"),
				JsonUtils.getString(object, "name"),
				JsonUtils.getString(object, "restype"),
				JsonUtils.getInt(object, "sections"),
				JsonUtils.getString(object, "sort"),
				JsonUtils.getInt(object, "state"),
				JsonUtils.getString(object, "type"),
				JsonUtils.getString(object, "typeId"),
				JsonUtils.getString(object, "typeName"));
	}

	/**
	 * Returns a LinkedList; an empty or missing array gives an empty list rather than null.
	 */
	private List<AudioResult> makeAudioResultList(JSONArray jsonArray, SubType subType) {
		try {
			List<AudioResult> resultList = Lists.newLinkedList();
			if(jsonArray != null){
				for (int i=0; i<jsonArray.length(); i++){
					JSONObject object = jsonArray.getJSONObject(i);
					AudioResult result = this.makeAudioResult(object);
					// When set, the caller's category labels every result, replacing whatever type
					// the reply carried.
					if(subType != null){
						result.setTypeId(subType.getId());
						result.setTypeName(subType.getName());
					}

					resultList.add(result);
				}
			}

			return resultList;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	private AudioTopic makeAudioTopic(JSONObject object) {
		String coverUrl = JsonUtils.getString(object, "cover");
		// Requests a sized cover variant, so "x/a.jpg" becomes "x/a_118x162.jpg"; every ".jpg"
		// occurrence is replaced, and a null cover stays null.
		if(coverUrl != null) coverUrl = coverUrl.replace(".jpg", "_118x162.jpg");
		return new AudioTopic(JsonUtils.getString(object, "id"),
				JsonUtils.getString(object, "name"),
				JsonUtils.getString(object, "desc"),
				coverUrl,
				JsonUtils.getInt(object, "isTop"),
				JsonUtils.getString(object, "lastModify"),
				JsonUtils.getInt(object, "type"));
	}

	private List<SubType> makeSubTypeList(JSONArray jsonArray) {
		try {
			List<SubType> subTypeList = Lists.newLinkedList();
			if(jsonArray != null){
				for (int i=0; i<jsonArray.length(); i++){
					JSONObject object = jsonArray.getJSONObject(i);
					subTypeList.add(new SubType(
							JsonUtils.getString(object, "id"),
							JsonUtils.getString(object, "name"),
							JsonUtils.getString(object, "cover"),
							JsonUtils.getString(object, "restype"),
							JsonUtils.getString(object, "type")));
				}
			}

			return subTypeList;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same mapping as makeAudioResultList with no type override, but it builds an ArrayList.
	 */
	private List<AudioResult> makeTopicBookList(JSONArray jsonArray) {
		try {
			List<AudioResult> bookList = Lists.newArrayList();
			if(jsonArray != null){
				for (int i=0; i<jsonArray.length(); i++){
					JSONObject object = jsonArray.getJSONObject(i);
					bookList.add(makeAudioResult(object));
				}
			}

			return bookList;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public AudioDesc catchAudioDesc(AudioResult audioResult) throws BadNetworkException {
		// Fetches the details for the result's id; the reply object itself is mapped, with no
		// "list" unwrapping.
		JSONObject object = JsonUtils.toObj(
				Https.doGet(String.format(Constants.LAZY_DESC_URL, audioResult.getId(), loginInfo.getToken(), loginInfo.getImei()), userAgent, headers)
		);
		return makeAudioDesc(object, audioResult);
	}

	@Override
	public List<AudioChapter> catchChapterList(AudioDesc audioDesc, int pageNo) throws BadNetworkException {
		pageNo = Math.max(pageNo, 1);
		JSONObject object = JsonUtils.toObj(
				Https.doGet(String.format(Constants.LAZY_CHAPTER_URL, audioDesc.getId(), pageNo, Constants.LAZY_CHAPTER_PAGE_SIZE, 0, loginInfo.getToken(), loginInfo.getImei()), userAgent, headers)
		);
		// The reply's total section count refreshes audioDesc only when it is positive, so a zero
		// or negative count keeps the earlier value.
		int sections = JsonUtils.getInt(object, "sections");
		if(sections > 0) audioDesc.setSections(sections);
		// The clamped pageNo is passed on, so chapters fetched with page 0 are recorded as page 1.
		return makeAudioChapterList(JsonUtils.getJSONArray(object, "list"), pageNo, audioDesc);
	}

	@Override
	public List<SubType> catchSubType(LargeType largeType, int pageNo) throws BadNetworkException {
		pageNo = Math.max(pageNo, 1);
		JSONArray jsonArray = JsonUtils.getJSONArray(JsonUtils.toObj(
				Https.doGet(String.format(Constants.LAZY_SUBTYPE_URL, largeType.getId(), pageNo, loginInfo.getToken(), loginInfo.getImei()), userAgent, headers)
		), "list");
		return this.makeSubTypeList(jsonArray);
	}

	@Override
	public void download(AudioChapter chapter, String downloadTo, ProgressController progressController) throws BadNetworkException {
		// A chapter without a URL is skipped silently, with no exception and no progress reported.
		if(!Strings.isNullOrEmpty(chapter.getUrl())) Https.download(chapter.getUrl(), Strings.EMPTY, downloadTo, progressController);
	}

	@Override
	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	@Override
	public List<AudioResult> rank(LazyRankType lazyRankType, int pageNo) throws BadNetworkException {
		try {
			// NSB and VSB go to topic lists 39 and 40, and their pageNo is passed through without
			// clamping.
			if (lazyRankType.getRecomType() != null) return catchBookListByTopicId(lazyRankType.getRecomType(), pageNo);
			pageNo = Math.max(pageNo, 1);
			JSONObject object = JsonUtils.toObj(
					Https.doGet(String.format(Constants.LAZY_RANK_URL, lazyRankType.getId(), 3, pageNo, loginInfo.getToken(), loginInfo.getImei()), userAgent, headers)
			);
			JSONArray jsonArray = JsonUtils.getJSONArray(object, "list");
			// Rank results keep their own typeId and typeName.
			List<AudioResult> resultList = Lists.newArrayList();
			if(jsonArray != null){
				for (int i=0; i<jsonArray.length(); i++){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					resultList.add(makeAudioResult(jsonObject));
				}
			}

			return resultList;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public List<AudioResult> recommend() throws BadNetworkException {
		// Combines the first pages of topics 37 and 38, which are fetched one after the other; a
		// failure in either fetch fails the whole call.
		List<AudioResult> topic37Books = catchBookListByTopicId("37", 1);
		List<AudioResult> topic38Books = catchBookListByTopicId("38", 1);
		List<AudioResult> resultList = Lists.newArrayList();
		resultList.addAll(topic37Books);
		resultList.addAll(topic38Books);
		// Sorts by AudioResult's natural ordering across both lists, and a book present in both
		// lists appears twice.
		Collections.sort(resultList);
		return resultList;
	}

	@Override
	public LoginInfo register(String imei, String regid) throws BadNetworkException {
		long issueTime;
		String token;
		// Without a regid, a new one is generated as base64 of LAZY_REG_PREFIX plus 9 random
		// digits.
		String regidValue = Strings.isNullOrEmpty(regid)?
				EncryptionUtils.base64Encode(Constants.LAZY_REG_PREFIX+get9DigitRandomNum()):
				regid;
		// Both format slots receive the IMEI, and the regid is not sent; regidValue only goes into
		// the returned LoginInfo.
		JSONObject object = JsonUtils.toObj(
				Https.doPost(String.format(Constants.LAZY_REG_URL, imei, imei),
						null, userAgent)
		);

		token = JsonUtils.getString(object, "token");
		if(token == null){
			// no token returned: fall back to a default one without issue time
			issueTime = 0;
			token = "YOUR_DEFAULT_TOKEN";
		}else{
			// A non-zero issueTime records local time when the server supplied the token.
			issueTime = System.currentTimeMillis();
		}

		return new LoginInfo(regidValue, imei, token, issueTime);
	}

	@Override
	public List<AudioResult> search(LargeType largeType, int pageNo) throws BadNetworkException {
		pageNo = Math.max(pageNo, 1);
		String resultUrl = String.format(Constants.LAZY_AUDIORESULT_URL, largeType.getId(), pageNo, 0, loginInfo.getToken(), loginInfo.getImei());
		// A SubType is built from the large type so that every result is labelled with the large
		// type's id and label.
		SubType subType = new SubType();
		subType.setId(largeType.getId()+"");
		subType.setName(largeType.getLabel());
		return _search(resultUrl, subType);
	}

	@Override
	public List<AudioResult> search(SubType subType, int pageNo) throws BadNetworkException {
		pageNo = Math.max(pageNo, 1);
		String resultUrl = String.format(Constants.LAZY_AUDIORESULT_URL, subType.getId(), pageNo, 0, loginInfo.getToken(), loginInfo.getImei());
		// Passing null lets results keep the type fields from the reply.
		return _search(resultUrl, null);
	}

	@Override
	public List<AudioResult> search(String keyWord, int pageNo) throws BadNetworkException {
		pageNo = Math.max(pageNo, 1);
		// Encoding keeps spaces and non-ASCII keywords intact inside the query string.
		keyWord = WebUtils.urlEncoder(keyWord);
		String resultUrl = String.format(Constants.LAZY_SEARCH_URL, keyWord, pageNo, loginInfo.getToken(), loginInfo.getImei());
		return _search(resultUrl, null);
	}

	@Override
	public void setLoginInfo(LoginInfo loginInfo) {
		// Replaces the login data used by every later request; the object is stored, not copied.
		this.loginInfo = loginInfo;
	}

	@Override
	public List<AudioTopic> topic() throws BadNetworkException {
		try {
			JSONArray jsonArray = JsonUtils.getJSONArray(JsonUtils.toObj(
					Https.doGet(String.format(Constants.LAZY_TOPIC_URL, loginInfo.getToken(), loginInfo.getImei()), userAgent, headers)
			), "list");
			// Returns an ArrayList, which is empty when the reply has no "list".
			List<AudioTopic> topicList = Lists.newArrayList();
			if(jsonArray != null){
				for (int i=0; i<jsonArray.length(); i++){
					JSONObject object = jsonArray.getJSONObject(i);
					topicList.add(makeAudioTopic(object));
				}
			}

			return topicList;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public List<AudioResult> topicBooks(AudioTopic topic) throws BadNetworkException {
		// Only the first page of the topic is fetched.
		return catchBookListByTopicId(topic.getId(), 1);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets the checked exception escape undeclared; the RuntimeException
		// return type lets callers write "throw sneakyThrow(e)", so the compiler sees that the
		// method ends there.
		throw (T) thrown;
	}
}
