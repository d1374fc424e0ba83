/*
 * Keeps the local user account and stored books in step with a remote user service. Login state is
 * one UserInfo row in the SQLite store shared with AudioCatcher. register creates or refreshes
 * that row from a server token. sync posts the stored books and last sync time, then writes back
 * the new time, count and any extra books. logout deletes the user row and the AudioDesc rows.
 * Every server call sends the common headers, including the token once logged in, and treats
 * response code "00000" as success.
 */
package com.melneza.booklisten;

import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioDescSync;
import com.melneza.booklisten.vo.UserInfo;
import com.melneza.common.exception.BadNetworkException;
import com.melneza.common.utils.Https;
import com.melneza.common.utils.IDUtils;
import com.melneza.common.utils.JsonUtils;
import com.melneza.common.utils.Maps;
import com.melneza.common.utils.Strings;
import com.melneza.sqlite.Predicate;
import com.melneza.sqlite.SQLiteTemplate;
import com.selsaria.listen.book.utils.AppInfo;

import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioSync {

	public enum AuthChannel {
		WEIBO, QQ;
	}

	/**
	 * The flag is saved locally before the request, so the row says activated even if the GET then
	 * throws; nothing happens when not logged in.
	 */
	public static void activeAdv() throws BadNetworkException {
		UserInfo user = findUserInfo();
		if (user != null && user.isLogin()) {
			user.setActivedAdv(true);
			template().update(user, Predicate.empty().include("ACTIVEDADV"));
			try {
				Https.doGet(Constants.USER_ACTIVEADV_URL, Strings.EMPTY, getCommonHeaders(user.getToken()));
			} catch (BadNetworkException e) {
				throw e;
			}
		}
	}

	private static void cleanLocalBooksLightly() {
		template().delete(AudioDesc.class, Predicate.empty());
	}

	private static List<AudioDesc> findAudioDescInStore() {
		return template().findList(Predicate.where("IS_STORE").eq(1), AudioDesc.class);
	}

	private static UserInfo findUserInfo() {
		return template().findOne(Predicate.empty(), UserInfo.class);
	}

	/**
	 * The token header is added only when non-empty; register passes null, so its request carries
	 * no token.
	 */
	private static Map<String, String> getCommonHeaders(String token) {
		Map<String, String> headers = Maps.newHashMap();
		headers.put("appid", getPackageName());
		headers.put("clientVer", AppInfo.getVersionCodeString());
		headers.put("User-Agent", "Mozilla Designed By Example Studio");
		if (!Strings.isNullOrEmpty(token)) {
			headers.put("token", token);
		}
		return headers;
	}

	private static String getPackageName() {
		return AppInfo.getContext() == null ? null : AppInfo.getContext().getPackageName();
	}
	
	public static int getSyncedCount() {
		UserInfo userinfo = findUserInfo();
		// 0 when no user row exists, otherwise the count last saved by register or sync.
		return userinfo == null ? 0 : userinfo.getBookCount();
	}
	
	public static boolean isActivedAdv() {
		UserInfo user = findUserInfo();
		return user != null && user.isLogin() ? user.getActivedAdv() : false;
	}

	public static boolean isLogin() {
		UserInfo user = findUserInfo();
		return user != null && user.isLogin();
	}
	public static void logout(){
		template().delete(UserInfo.class, Predicate.empty());
		cleanLocalBooksLightly();
	}
	/**
	 * IS_STORE is set to 1, so an imported book is returned by findAudioDescInStore and sent back
	 * on the next sync.
	 */
	private static AudioDesc makeAudioDesc(JSONObject json) {
		AudioDesc book = new AudioDesc();
		book.setId(JsonUtils.getString(json, "bookId"));
		book.setIsStore(1);
		book.setName(JsonUtils.getString(json, "name"));
		book.setCover(JsonUtils.getString(json, "cover"));
		book.setDesc(JsonUtils.getString(json, "desc"));
		book.setAnnouncer(JsonUtils.getString(json, "announcer"));
		book.setAuthor(JsonUtils.getString(json, "author"));
		book.setTypeId(JsonUtils.getString(json, "typeId"));
		book.setTypeName(JsonUtils.getString(json, "typeName"));
		book.setLastUpdateTime(JsonUtils.getString(json, "lastUpdateTime"));
		book.setState(JsonUtils.getInt(json, "state"));
		book.setHot(JsonUtils.getLong(json, "hot"));
		book.setSections(JsonUtils.getInt(json, "sections"));
		book.setActiveTime(JsonUtils.getLong(json, "activeTime"));
		book.setIsTop(JsonUtils.getInt(json, "isTop"));
		book.setDownloadCount(JsonUtils.getInt(json, "downloadCount"));
		book.setLastListenChapterPageNo(JsonUtils.getInt(json, "lastListenChapterPageNo"));
		book.setLastListenChapterIndex(JsonUtils.getInt(json, "lastListenChapterIndex"));
		book.setLastListenChapterPostion(JsonUtils.getLong(json, "lastListenChapterPostion"));
		book.setLastListenChapterLength(JsonUtils.getLong(json, "lastListenChapterLength"));
		book.setLastListenChapterId(JsonUtils.getString(json, "lastListenChapterId"));
		book.setLastListenChapterName(JsonUtils.getString(json, "lastListenChapterName"));
		book.setLastListenChapterUrl(JsonUtils.getString(json, "lastListenChapterUrl"));
		book.setLastListenChapterFilePath(JsonUtils.getString(json, "lastListenChapterFilePath"));
		return book;
	}

	/**
	 * True only when the code is "00000" and a non-empty token comes back; any other response
	 * returns false, and a non-success body is printed to stderr.
	 */
	public static boolean register(AuthChannel channel, String authUId) throws BadNetworkException {
		Map<String, String> params = Maps.newHashMap();
		params.put("authChannel", channel.name());
		params.put("authUId", authUId);
		String body = JsonUtils.toString(params);
		String resp = Https.doPostBody(Constants.USER_REG_URL, body, Strings.EMPTY, getCommonHeaders(null));
		JSONObject json = JsonUtils.toObj(resp);
		if ("00000".equals(JsonUtils.getString(json, "code"))) {
			String token = JsonUtils.getString(json, "token");
			if (!Strings.isNullOrEmpty(token)) {
				upsertUserInfo(token, JsonUtils.getInt(json, "bookCount"), JsonUtils.getBoolean(json, "activedAdv"));
				return true;
			}
		} else {
			System.err.println(json);
		}
		return false;
	}

	/**
	 * 保存同步返回的 addtionAudios 列表
	 */
	@SneakyThrows
	private static void saveAddtionAudios(JSONObject json) {
		// Each element is inserted on its own; one that fails is logged and skipped while the rest
		// are still saved.
		JSONArray addtionAudios = JsonUtils.getJSONArray(json, "addtionAudios");
		if (addtionAudios != null && addtionAudios.length() > 0) {
			for (int i = 0; i < addtionAudios.length(); i++) {
				JSONObject bookjson = addtionAudios.getJSONObject(i);
				if (bookjson != null) {
					try {
						AudioDesc book = makeAudioDesc(bookjson);
						template().insert(book);
						AudioCatcher.updateCompleteDownloadCount(book.getId(), false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Synchronized on the class, so sync calls run one at a time. Returns 0 when logged out;
	 * otherwise the saved book count, which stays unchanged when the server reports failure.
	 */
	public synchronized static int sync() throws BadNetworkException {
		UserInfo user = findUserInfo();
		if (user == null || !user.isLogin()) {
			return 0;
		}
		List<AudioDesc> storedBooks = findAudioDescInStore();
		// Translate Book to AudioDescSync
		Map<String, Object> params = Maps.newHashMap();
		params.put("syncTime", user.getSyncTime());
		params.put("storeAudios", AudioDescSync.translateListToSync(storedBooks));
		String body = JsonUtils.toString(params);
		String resp = Https.doPostBody(Constants.USER_SYNC_URL, body, Strings.EMPTY, getCommonHeaders(user.getToken()));
		JSONObject json = JsonUtils.toObj(resp);
		if ("00000".equals(JsonUtils.getString(json, "code"))) {
			JSONObject response = JsonUtils.getJSONObject(json, "response");
			long syncTime = JsonUtils.getLong(response, "syncTime");
			// A non-positive syncTime leaves both the user row and the local books untouched.
			if (syncTime > 0) {
				int bookCount = JsonUtils.getInt(response, "bookCount");
				user.setSyncTime(syncTime);
				user.setBookCount(bookCount);
				template().update(user, Predicate.empty().include("SYNCTIME", "BOOKCOUNT"));
				// The user row is updated before the extra books are inserted, so a failure while
				// inserting books does not undo the new sync time.
				saveAddtionAudios(response);
			}
		} else {
			System.err.println(json);
		}
		return user.getBookCount();
	}

	private static SQLiteTemplate template() {
		return AudioCatcher.template();
	}

	/**
	 * Reuses the existing row and its id when present, resetting SYNCTIME to 0 so the next sync
	 * posts a sync time of 0.
	 */
	private synchronized static void upsertUserInfo(String token, int bookCount, boolean activedAdv) {
		UserInfo old = template().findOne(Predicate.empty(), UserInfo.class);
		if (old == null) {
			UserInfo user = new UserInfo();
			user.setId(IDUtils.uuid());
			user.setToken(token);
			user.setBookCount(bookCount);
			user.setActivedAdv(activedAdv);
			template().insert(user);
		} else {
			old.setBookCount(bookCount);
			old.setToken(token);
			old.setSyncTime(0);
			old.setActivedAdv(activedAdv);
			template().update(old, Predicate.empty().include("TOKEN", "BOOKCOUNT", "SYNCTIME", "ACTIVEDADV"));
		}
	}
}
