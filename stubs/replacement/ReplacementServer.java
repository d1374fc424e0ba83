/*
 * Unlike the services it answers for, its file bodies hold no recorded or built content. Each
 * audio file is copies of one fixed frame header padded with zero bytes, up to the size its
 * listing gives. Each APK is random bytes seeded by the hash code of its file name. Each cover is
 * a flat JPEG in two colour bands, with the colour taken from the hash code of its name.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Replacement server for the remote services the app calls and that cannot be reached from here:
 * the catalog API (lazy.example), the FM API and lyric files (fm.example), the user and bookshelf
 * sync server (user.example), chapter, song and APK files (files.example), covers (img.example),
 * the recommended-app JSON (www.config.example) and the update information (update.example).
 *
 * Clients reach it through the JVM proxy setting (http.proxyHost/http.proxyPort), so each request
 * arrives in proxy form and is answered by its host and path. Every answer is computed from
 * replacement/catalog.json (a class-path resource) and the request; audio, APK and cover bodies are
 * generated.
 */
public class ReplacementServer {
	private static final String FILES_URL = "http://files.example";
	private static final String IMG_URL = "http://img.example/cover/";
	private static final Pattern IMAGE_SIZE = Pattern.compile("_(\\d{1,3})x(\\d{1,3})$");
	/** One silent MPEG-1 layer III frame: 32 kbit/s, 44.1 kHz, mono, 1152 samples, 104 bytes. */
	private static final int FRAME_BYTES = 104;
	private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC4};
	private static final String OK = "00000";

	private final HttpServer server;
	private final ExecutorService executor;
	private final JsonObject catalog;
	private final Map<String, JsonObject> books = new LinkedHashMap<>();
	private final Map<String, JsonObject> largeTypes = new HashMap<>();
	/** sub type id to [its name, its large type id] */
	private final Map<String, String[]> subTypes = new HashMap<>();
	private final Map<String, JsonObject> topics = new LinkedHashMap<>();
	private final Map<String, JsonObject> songs = new HashMap<>();
	/** counts since start, added to the catalog's figures for the download and search ranks */
	private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
	private final Map<String, Integer> searches = new ConcurrentHashMap<>();
	/*
	 * Tokens and accounts are kept for the life of the process, as a real server keeps them across
	 * restarts: a client that holds a token from an earlier instance (tests start one each) is still
	 * known. Catalog tokens map to the imei they were issued for.
	 */
	private static final Map<String, String> lazyTokens = new ConcurrentHashMap<>();
	private static final Map<String, Account> accounts = new HashMap<>();
	private static final Map<String, Account> userTokens = new ConcurrentHashMap<>();
	private final Map<String, byte[]> covers = new ConcurrentHashMap<>();
	private static long lastSyncTime;

	/** A user of the sync server: its bookshelf, each book with the time it last changed here. */
	private static class Account {
		String token;
		boolean activedAdv;
		final Map<String, JsonObject> shelf = new LinkedHashMap<>();
		final Map<String, Long> changed = new HashMap<>();
	}

	private ReplacementServer(int port) throws IOException {
		try (InputStream in = ReplacementServer.class.getResourceAsStream("/replacement/catalog.json")) {
			if (in == null) throw new IOException("replacement/catalog.json is not on the class path");
			catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		for (JsonElement e : catalog.getAsJsonArray("largeTypes")) {
			JsonObject type = e.getAsJsonObject();
			largeTypes.put(type.get("id").getAsString(), type);
			for (JsonElement s : type.getAsJsonArray("subTypes")) {
				JsonObject sub = s.getAsJsonObject();
				subTypes.put(sub.get("id").getAsString(), new String[] {sub.get("name").getAsString(), type.get("id").getAsString()});
			}
		}
		for (JsonElement e : catalog.getAsJsonArray("books")) books.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		for (JsonElement e : catalog.getAsJsonArray("topics")) topics.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		for (JsonElement e : catalog.getAsJsonObject("fm").getAsJsonArray("songs")) songs.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "replacement-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ReplacementServer start(int port) throws IOException {
		return new ReplacementServer(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Replacement server on 127.0.0.1:" + s.getPort()
				+ "; point clients at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort());
	}

	/** A failed request: the status and the JSON body that tells why. */
	private static class Failure extends RuntimeException {
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			Map<String, String> q = query(uri.getRawQuery());
			String path = uri.getPath();
			switch (host) {
				case "lazy.example": lazy(ex, path, q); break;
				case "fm.example": fm(ex, path, q); break;
				case "user.example": user(ex, path); break;
				case "files.example": files(ex, path); break;
				case "img.example":
					if (!path.matches("/cover/[\\w.-]+\\.jpg")) throw new Failure(404, "no such cover");
					send(ex, 200, "image/jpeg", cover(path.substring(7, path.length() - 4)));
					break;
				case "www.config.example":
					if (!path.equals("/configs/app_novels_site.txt")) throw new Failure(404, "no such config");
					send(ex, 200, "text/plain; charset=utf-8", recommendedApp().toString().getBytes(StandardCharsets.UTF_8));
					break;
				case "update.example":
					if (!path.equals("/app/version")) throw new Failure(404, "no such path");
					json(ex, version(q.get("package")));
					break;
				default: throw new Failure(404, "unknown host " + host);
			}
		} catch (Failure f) {
			JsonObject error = new JsonObject();
			error.addProperty("status", f.status);
			error.addProperty("msg", f.getMessage());
			send(ex, f.status, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	// ---- catalog API ----

	private void lazy(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (path.equals("/api/register")) {
			// The device is known by the imei it sends; the token it gets is checked on every later call.
			String imei = q.getOrDefault("phone", "");
			if (imei.isEmpty()) throw new Failure(400, "phone is required");
			String token = UUID.randomUUID().toString().replace("-", "");
			lazyTokens.put(token, imei);
			JsonObject answer = new JsonObject();
			answer.addProperty("token", token);
			json(ex, answer);
			return;
		}
		String imei = lazyTokens.get(q.getOrDefault("token", ""));
		if (imei == null || !imei.equals(q.get("imei"))) throw new Failure(401, "invalid token");
		int pageNo = Math.max(1, number(q.get("pageNo"), 1));
		JsonObject answer = new JsonObject();
		switch (path) {
			case "/api/topics": {
				JsonArray list = new JsonArray();
				for (JsonObject topic : topics.values()) {
					if (topic.has("listed") && !topic.get("listed").getAsBoolean()) continue;
					JsonObject t = new JsonObject();
					for (String key : new String[] {"id", "name", "desc", "isTop", "lastModify", "type"}) t.add(key, topic.get(key));
					t.addProperty("cover", IMG_URL + "t" + topic.get("id").getAsString() + ".jpg");
					list.add(t);
				}
				answer.add("list", list);
				break;
			}
			case "/api/topicBooks": {
				JsonObject topic = topics.get(q.getOrDefault("topicId", ""));
				if (topic == null) throw new Failure(404, "no such topic");
				List<JsonObject> list = new ArrayList<>();
				for (JsonElement id : topic.getAsJsonArray("books")) list.add(books.get(id.getAsString()));
				answer.add("list", bookPage(sorted(list, q.get("sort")), pageNo));
				break;
			}
			case "/api/rank":
				answer.add("list", bookPage(ranked(number(q.get("rankId"), 0)), pageNo));
				break;
			case "/api/search": {
				String word = q.getOrDefault("keyWord", "").trim().toLowerCase(Locale.ROOT);
				List<JsonObject> found = new ArrayList<>();
				for (JsonObject book : books.values()) {
					String text = (book.get("name").getAsString() + "\n" + book.get("author").getAsString() + "\n"
							+ book.get("announcer").getAsString()).toLowerCase(Locale.ROOT);
					if (!word.isEmpty() && text.contains(word)) {
						found.add(book);
						searches.merge(book.get("id").getAsString(), 1, Integer::sum);
					}
				}
				answer.add("list", bookPage(sorted(found, "0"), pageNo));
				break;
			}
			case "/api/subTypes": {
				JsonObject type = largeTypes.get(q.getOrDefault("typeId", ""));
				JsonArray all = type == null ? new JsonArray() : type.getAsJsonArray("subTypes");
				int size = catalog.get("subTypePageSize").getAsInt();
				JsonArray list = new JsonArray();
				for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
					JsonObject sub = all.get(i).getAsJsonObject().deepCopy();
					sub.addProperty("cover", IMG_URL + "st" + sub.get("id").getAsString() + ".jpg");
					sub.addProperty("type", type.get("id").getAsString());
					list.add(sub);
				}
				answer.add("list", list);
				break;
			}
			case "/api/books": {
				// A large type lists its own books and those of its sub types; a sub type lists its own.
				String typeId = q.getOrDefault("typeId", "");
				List<JsonObject> list = new ArrayList<>();
				for (JsonObject book : books.values()) {
					String bookType = book.get("typeId").getAsString();
					String[] sub = subTypes.get(bookType);
					if (bookType.equals(typeId) || sub != null && sub[1].equals(typeId)) list.add(book);
				}
				answer.add("list", bookPage(sorted(list, q.get("sort")), pageNo));
				break;
			}
			case "/api/book": {
				JsonObject detail = result(book(q.get("id")));
				detail.add("update", detail.remove("lastUpdateTime"));
				answer = detail;
				break;
			}
			case "/api/chapters":
				answer = chapters(book(q.get("bookId")), pageNo, Math.max(1, number(q.get("pageSize"), 20)), "1".equals(q.get("sort")));
				break;
			default: throw new Failure(404, "no such path");
		}
		json(ex, answer);
	}

	private JsonObject book(String id) {
		JsonObject book = id == null ? null : books.get(id);
		if (book == null) throw new Failure(404, "no such book");
		return book;
	}

	private String typeName(String typeId) {
		String[] sub = subTypes.get(typeId);
		JsonObject large = largeTypes.get(typeId);
		return sub != null ? sub[0] : large != null ? large.get("name").getAsString() : null;
	}

	/** A book as the list answers give it. */
	private JsonObject result(JsonObject book) {
		JsonObject r = new JsonObject();
		for (String key : new String[] {"id", "name", "author", "announcer", "desc", "hot", "state", "commentMean", "commentCount", "typeId"}) {
			r.add(key, book.get(key));
		}
		String typeId = book.get("typeId").getAsString();
		String[] sub = subTypes.get(typeId);
		r.addProperty("typeName", typeName(typeId));
		r.addProperty("type", sub != null ? sub[1] : typeId);
		r.addProperty("cover", IMG_URL + "b" + book.get("id").getAsString() + ".jpg");
		r.add("sections", book.get("chapters"));
		r.add("lastUpdateTime", book.get("update"));
		return r;
	}

	private JsonArray bookPage(List<JsonObject> list, int pageNo) {
		int size = catalog.get("listPageSize").getAsInt();
		JsonArray page = new JsonArray();
		for (int i = (pageNo - 1) * size; i < Math.min(list.size(), pageNo * size); i++) page.add(result(list.get(i)));
		return page;
	}

	/** sort 1 puts the latest update first; any other sort puts the hottest first. */
	private static List<JsonObject> sorted(List<JsonObject> list, String sort) {
		Comparator<JsonObject> order = "1".equals(sort) ? Comparator.comparing(b -> b.get("update").getAsString())
				: Comparator.comparingLong(b -> b.get("hot").getAsLong());
		list.sort(order.reversed());
		return list;
	}

	/** Rank 1 is by hot, 2 by rating, 3 by downloads and 4 by searches, counting those served here too. */
	private List<JsonObject> ranked(int rankId) {
		List<JsonObject> list = new ArrayList<>(books.values());
		Comparator<JsonObject> order;
		switch (rankId) {
			case 1: order = Comparator.comparingLong(b -> b.get("hot").getAsLong()); break;
			case 2: order = Comparator.comparingDouble(b -> b.get("commentMean").getAsDouble()); break;
			case 3: order = Comparator.comparingInt(b -> b.get("downloads").getAsInt() + downloads.getOrDefault(b.get("id").getAsString(), 0)); break;
			case 4: order = Comparator.comparingInt(b -> b.get("searches").getAsInt() + searches.getOrDefault(b.get("id").getAsString(), 0)); break;
			default: throw new Failure(404, "no such rank");
		}
		list.sort(order.reversed());
		return list;
	}

	private static String chapterId(JsonObject book, int n) {
		return book.get("id").getAsString() + String.format("%04d", n);
	}

	/** Chapter n of a book lasts the book's seconds plus a few, so chapters differ in length. */
	private static int chapterSeconds(JsonObject book, int n) {
		return book.get("seconds").getAsInt() + n * 7 % 30;
	}

	private JsonObject chapters(JsonObject book, int pageNo, int pageSize, boolean descending) {
		int total = book.get("chapters").getAsInt();
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) {
			int n = descending ? total - i : i + 1;
			String id = chapterId(book, n);
			int seconds = chapterSeconds(book, n);
			JsonObject c = new JsonObject();
			c.addProperty("id", id);
			c.addProperty("name", String.format(book.get("chapterTitle").getAsString(), n));
			c.addProperty("section", String.valueOf(n));
			c.addProperty("length", seconds);
			c.addProperty("size", audioSize(seconds));
			c.addProperty("path", FILES_URL + "/audio/" + book.get("id").getAsString() + "/" + id + ".mp3");
			c.addProperty("hasLyric", "0");
			c.addProperty("feeType", "0");
			c.addProperty("downPrice", "0");
			c.addProperty("listenPrice", "0");
			list.add(c);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("sections", total);
		answer.add("list", list);
		return answer;
	}

	// ---- FM ----

	private void fm(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (path.equals("/api/playlist") || path.equals("/api/scene")) {
			// Scene lists carry the ids under song_id, channel lists under id.
			boolean scene = path.equals("/api/scene");
			JsonElement ids = catalog.getAsJsonObject("fm").getAsJsonObject("channels").get(q.getOrDefault(scene ? "sceneId" : "channel", ""));
			if (ids == null) throw new Failure(404, "no such channel");
			JsonArray list = new JsonArray();
			for (JsonElement id : ids.getAsJsonArray()) {
				JsonObject item = new JsonObject();
				item.add(scene ? "song_id" : "id", id);
				list.add(item);
			}
			JsonObject answer = new JsonObject();
			answer.add("list", list);
			json(ex, answer);
		} else if (path.equals("/api/songlink")) {
			JsonArray songList = new JsonArray();
			for (String id : q.getOrDefault("songIds", "").split(",")) {
				JsonObject song = songs.get(id);
				if (song != null) songList.add(songDetail(song));
			}
			JsonObject data = new JsonObject();
			data.add("songList", songList);
			JsonObject answer = new JsonObject();
			answer.add("data", data);
			String callback = "jQuery" + q.getOrDefault("_t", "").replaceAll("\\W", "");
			send(ex, 200, "text/javascript; charset=utf-8", (callback + "(" + answer + ");").getBytes(StandardCharsets.UTF_8));
		} else if (path.matches("/lrc/\\w+\\.lrc")) {
			send(ex, 200, "text/plain; charset=utf-8", lyric(song(path.substring(5, path.length() - 4))).getBytes(StandardCharsets.UTF_8));
		} else {
			throw new Failure(404, "no such path");
		}
	}

	private JsonObject song(String id) {
		JsonObject song = songs.get(id);
		if (song == null) throw new Failure(404, "no such song");
		return song;
	}

	private JsonObject songDetail(JsonObject song) {
		String id = song.get("id").getAsString();
		JsonObject d = new JsonObject();
		d.addProperty("songId", id);
		d.add("songName", song.get("name"));
		d.add("artistId", song.get("artistId"));
		d.add("artistName", song.get("artist"));
		d.add("albumId", song.get("albumId"));
		d.add("albumName", song.get("album"));
		d.addProperty("songPicSmall", IMG_URL + "s" + id + "_90x90.jpg");
		d.addProperty("songPicBig", IMG_URL + "s" + id + "_150x150.jpg");
		d.addProperty("songPicRadio", IMG_URL + "s" + id + "_300x300.jpg");
		d.addProperty("lrcLink", "/lrc/" + id + ".lrc");
		d.add("time", song.get("time"));
		d.addProperty("songLink", FILES_URL + "/fm/" + id + ".mp3");
		d.addProperty("showLink", FILES_URL + "/fm/" + id + ".mp3");
		d.addProperty("format", "mp3");
		d.addProperty("rate", "32");
		d.addProperty("size", audioSize(song.get("time").getAsInt()));
		return d;
	}

	/** The lines are spread evenly over the song, as [mm:ss.xx]text. */
	private static String lyric(JsonObject song) {
		JsonArray lines = song.getAsJsonArray("lyric");
		int step = song.get("time").getAsInt() * 100 / (lines.size() + 1);
		StringBuilder lrc = new StringBuilder("[ti:" + song.get("name").getAsString() + "]\n[ar:" + song.get("artist").getAsString() + "]\n");
		for (int i = 0; i < lines.size(); i++) {
			int at = 100 + i * step;
			lrc.append(String.format("[%02d:%02d.%02d]%s\n", at / 6000, at / 100 % 60, at % 100, lines.get(i).getAsString()));
		}
		return lrc.toString();
	}

	// ---- user and bookshelf sync ----

	private void user(HttpExchange ex, String path) throws IOException {
		JsonObject answer = new JsonObject();
		if (path.equals("/api/register")) {
			JsonObject body = body(ex);
			String channel = string(body, "authChannel"), uid = string(body, "authUId");
			if (!("WEIBO".equals(channel) || "QQ".equals(channel)) || uid == null || uid.isEmpty()) {
				answer.addProperty("code", "10002");
				answer.addProperty("msg", "authChannel and authUId are required");
			} else {
				Account account;
				synchronized (accounts) {
					account = accounts.computeIfAbsent(channel + ":" + uid, k -> new Account());
				}
				synchronized (account) {
					// A new login replaces the account's earlier token.
					if (account.token != null) userTokens.remove(account.token);
					account.token = UUID.randomUUID().toString().replace("-", "");
					userTokens.put(account.token, account);
					answer.addProperty("code", OK);
					answer.addProperty("token", account.token);
					answer.addProperty("bookCount", account.shelf.size());
					answer.addProperty("activedAdv", account.activedAdv);
				}
			}
			json(ex, answer);
			return;
		}
		String token = ex.getRequestHeaders().getFirst("token");
		Account account = token == null ? null : userTokens.get(token);
		if (account == null) {
			answer.addProperty("code", "10001");
			answer.addProperty("msg", "invalid token");
		} else if (path.equals("/api/activeAdv")) {
			synchronized (account) {
				account.activedAdv = true;
			}
			answer.addProperty("code", OK);
		} else if (path.equals("/api/sync")) {
			answer.addProperty("code", OK);
			answer.add("response", sync(account, body(ex)));
		} else {
			throw new Failure(404, "no such path");
		}
		json(ex, answer);
	}

	/**
	 * Merges a device's bookshelf into the account's. A book the device sends is kept, the later
	 * activeTime winning. A book the device lacks is sent back to it when it changed here after the
	 * device's last sync (or the device has never synced); otherwise the device removed it since, so
	 * it leaves the account's shelf too.
	 */
	private JsonObject sync(Account account, JsonObject body) {
		long since = body.has("syncTime") ? body.get("syncTime").getAsLong() : 0;
		JsonArray store = body.has("storeAudios") && body.get("storeAudios").isJsonArray() ? body.getAsJsonArray("storeAudios") : new JsonArray();
		JsonArray additions = new JsonArray();
		long now;
		synchronized (account) {
			synchronized (ReplacementServer.class) {
				now = lastSyncTime = Math.max(System.currentTimeMillis(), lastSyncTime + 1);
			}
			Set<String> sent = new HashSet<>();
			for (JsonElement e : store) {
				String id = string(e.getAsJsonObject(), "bookId");
				if (id != null) sent.add(id);
			}
			for (String id : new ArrayList<>(account.shelf.keySet())) {
				if (sent.contains(id)) continue;
				if (since > 0 && account.changed.get(id) <= since) {
					account.shelf.remove(id);
					account.changed.remove(id);
				} else {
					additions.add(account.shelf.get(id));
				}
			}
			for (JsonElement e : store) {
				JsonObject book = e.getAsJsonObject();
				String id = string(book, "bookId");
				if (id == null) continue;
				JsonObject old = account.shelf.get(id);
				if (old == null || activeTime(book) > activeTime(old)) {
					account.shelf.put(id, book);
					account.changed.put(id, now);
				}
			}
			JsonObject response = new JsonObject();
			response.addProperty("syncTime", now);
			response.addProperty("bookCount", account.shelf.size());
			response.add("addtionAudios", additions);
			return response;
		}
	}

	private static long activeTime(JsonObject book) {
		return book.has("activeTime") ? book.get("activeTime").getAsLong() : 0;
	}

	// ---- files, recommended app, update ----

	private void files(HttpExchange ex, String path) throws IOException {
		String[] part = path.split("/");
		if (part.length == 4 && part[1].equals("audio") && part[3].endsWith(".mp3")) {
			JsonObject book = book(part[2]);
			String id = part[3].substring(0, part[3].length() - 4);
			int total = book.get("chapters").getAsInt();
			for (int n = 1; n <= total; n++) {
				if (chapterId(book, n).equals(id)) {
					downloads.merge(part[2], 1, Integer::sum);
					sendAudio(ex, chapterSeconds(book, n));
					return;
				}
			}
			throw new Failure(404, "no such chapter");
		} else if (part.length == 3 && part[1].equals("fm") && part[2].endsWith(".mp3")) {
			sendAudio(ex, song(part[2].substring(0, part[2].length() - 4)).get("time").getAsInt());
		} else if (part.length == 3 && part[1].equals("apk") && part[2].endsWith(".apk")) {
			String name = part[2].substring(0, part[2].length() - 4);
			for (String key : new String[] {"app", "version"}) {
				JsonObject entry = catalog.getAsJsonObject(key);
				if (entry.get("file").getAsString().equals(name)) {
					byte[] apk = new byte[entry.get("apkSize").getAsInt()];
					new Random(name.hashCode()).nextBytes(apk);
					send(ex, 200, "application/vnd.android.package-archive", apk);
					return;
				}
			}
			throw new Failure(404, "no such apk");
		} else {
			throw new Failure(404, "no such file");
		}
	}

	private JsonObject recommendedApp() {
		JsonObject app = catalog.getAsJsonObject("app");
		String pkg = app.get("packageName").getAsString();
		JsonObject a = new JsonObject();
		for (String key : new String[] {"name", "packageName", "depict", "shortDepict", "appType"}) a.add(key, app.get(key));
		JsonArray images = new JsonArray();
		for (int i = 1; i <= app.get("images").getAsInt(); i++) images.add(IMG_URL + "app_" + pkg + "_" + i + "_240x400.jpg");
		a.add("imageurls", images);
		a.addProperty("logo", IMG_URL + "app_" + pkg + "_96x96.jpg");
		a.addProperty("url", FILES_URL + "/apk/" + app.get("file").getAsString() + ".apk");
		// size in megabytes, to two places
		a.addProperty("size", Math.round(app.get("apkSize").getAsLong() * 100.0 / (1 << 20)) / 100.0);
		return a;
	}

	private JsonObject version(String pkg) {
		JsonObject v = catalog.getAsJsonObject("version");
		if (!v.get("package").getAsString().equals(pkg)) throw new Failure(404, "no such package");
		JsonObject a = new JsonObject();
		a.add("version", v.get("version"));
		a.add("versionCode", v.get("versionCode"));
		a.addProperty("path", FILES_URL + "/apk/" + v.get("file").getAsString() + ".apk");
		a.add("updateLog", v.get("updateLog"));
		a.addProperty("target_size", v.get("apkSize").getAsString());
		return a;
	}

	// ---- generated bodies ----

	private static long audioSize(int seconds) {
		return (long) seconds * 44100 / 1152 * FRAME_BYTES;
	}

	/** Silent MP3 frames for the given length, sent with their Content-Length. */
	private static void sendAudio(HttpExchange ex, int seconds) throws IOException {
		long size = audioSize(seconds);
		byte[] chunk = new byte[FRAME_BYTES * 64];
		for (int i = 0; i < chunk.length; i += FRAME_BYTES) System.arraycopy(FRAME_HEADER, 0, chunk, i, FRAME_HEADER.length);
		ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
		ex.sendResponseHeaders(200, size);
		try (OutputStream out = ex.getResponseBody()) {
			for (long sent = 0; sent < size; sent += chunk.length) out.write(chunk, 0, (int) Math.min(chunk.length, size - sent));
		}
	}

	/** A plain JPEG in a colour taken from the name, sized by a trailing _WxH (120x160 without one). */
	private byte[] cover(String name) {
		return covers.computeIfAbsent(name, n -> {
			Matcher m = IMAGE_SIZE.matcher(n);
			boolean sized = m.find();
			int w = sized ? Math.max(1, Integer.parseInt(m.group(1))) : 120;
			int h = sized ? Math.max(1, Integer.parseInt(m.group(2))) : 160;
			int hash = (sized ? n.substring(0, m.start()) : n).hashCode();
			int top = 0x808080 | hash & 0x7f7f7f, bottom = top >> 1 & 0x7f7f7f;
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) image.setRGB(x, y, y < h * 2 / 3 ? top : bottom);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "jpg", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	// ---- plumbing ----

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		try {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		} catch (IllegalArgumentException e) {
			throw new Failure(400, "bad query");
		}
		return q;
	}

	private static int number(String value, int orElse) {
		try {
			return value == null ? orElse : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new Failure(400, "not a number: " + value);
		}
	}

	private static JsonObject body(HttpExchange ex) throws IOException {
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			JsonElement e = JsonParser.parseString(text);
			if (e.isJsonObject()) return e.getAsJsonObject();
		} catch (RuntimeException ignored) {
		}
		throw new Failure(400, "the body is not a JSON object");
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static void json(HttpExchange ex, JsonObject answer) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
