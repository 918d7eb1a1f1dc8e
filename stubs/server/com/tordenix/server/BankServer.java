/*
 * Stand-in for the bank's mobile-banking server, which can't be had here. It serves every endpoint the
 * app calls (client check and menus, device binding, login with captcha and gesture, banners, FX rates,
 * card offers, products, branches, online queue numbers, announcements and messages, accounts, push
 * registration) on 127.0.0.1, from the data file bank-data.json beside it. Each answer is computed
 * from the request and the server's state (sessions, bound devices, likes, tickets). Request bodies
 * come RSA-encrypted with the certificate the app ships (res/raw/cbankmacau.cer) and are read with the
 * matching private key (stubs/server/bank-private-key.der); push and message calls come as plain JSON.
 * Run it alone: see README ("Stand-in bank server").
 */
package com.tordenix.server;

import com.google.gson.Gson;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class BankServer {

	/** The secure keyboard's AES key and IV (com.brinevik.mbank.util.security.AesCipher.IV). */
	private static final String KEYBOARD_KEY = "PLACEHOLDERKEY16";

	private final HttpServer http;
	private final ExecutorService pool;
	private final JsonObject data;
	private final PrivateKey privateKey;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private Session captchaSession;
	private final Map<String, Device> devices = new HashMap<String, Device>();
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	private final Set<String> lockedUsers = new LinkedHashSet<String>();
	/** "cardOffers:G01:device" / "products:P01:device": one like per device and item. */
	private final Set<String> likes = new LinkedHashSet<String>();
	/** merchant id -> devices following it; product id -> devices that collected it. */
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> collects = new HashMap<String, Set<String>>();
	/** user id (device id) -> branch numbers where a ticket was taken, newest last. */
	private final Map<String, List<String>> queueHistory = new HashMap<String, List<String>>();
	private final Map<String, Integer> ticketNumbers = new HashMap<String, Integer>();
	/** Recorded push registrations (device id -> "1"/"0") and message clicks ("msgId:device"). */
	public final Map<String, String> pushRegistrations = new LinkedHashMap<String, String>();
	public final List<String> messageClicks = new ArrayList<String>();
	public final Map<String, Integer> visits = new LinkedHashMap<String, Integer>();
	/** Paths of the endpoint requests received, oldest first. */
	public final List<String> requests = new ArrayList<String>();

	static final class Session {
		final String id;
		String captcha = "";
		List<String> signCodes = new ArrayList<String>();
		String loginId = "";
		String deviceId = "";
		long lastSeen = System.currentTimeMillis();

		Session(String id) {
			this.id = id;
		}
	}

	static final class Device {
		String loginId = "";
		/** "1" gesture login, "2" password login. */
		String gesture = "2";
		String gesturePass = "";
	}

	/** One request: merged body and query parameters, the language, the session. */
	final class Request {
		final JsonObject params;
		final int lang;
		final Session session;

		Request(JsonObject params, int lang, Session session) {
			this.params = params;
			this.lang = lang;
			this.session = session;
		}

		String p(String name) {
			JsonElement e = params.get(name);
			return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		int intP(String name, int def) {
			try {
				return Integer.parseInt(p(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String t(JsonObject item, String key) {
			return text(item.getAsJsonArray(key), lang);
		}

		String msg(String key, Object... args) {
			return String.format(text(data.getAsJsonObject("messages").getAsJsonArray(key), lang), args);
		}
	}

	private BankServer(int port) throws IOException {
		try (InputStream in = BankServer.class.getResourceAsStream("bank-data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		try (InputStream in = BankServer.class.getResourceAsStream("/bank-private-key.der")) {
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
		} catch (Exception e) {
			throw new IOException("bank-private-key.der", e);
		}
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("queueHistory").entrySet()) {
			List<String> list = new ArrayList<String>();
			for (JsonElement no : e.getValue().getAsJsonArray()) {
				list.add(no.getAsString());
			}
			queueHistory.put(e.getKey(), list);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newFixedThreadPool(4);
		http.setExecutor(pool);
		http.createContext("/", this::handle);
	}

	public static BankServer start(int port) {
		try {
			BankServer server = new BankServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("bank server did not start", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		BankServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	// ---------------------------------------------------------------- transport

	private void handle(HttpExchange ex) throws IOException {
		try {
			// "//stock/stockCheck.do" reaches us as a URI whose authority is "stock"
			java.net.URI uri = ex.getRequestURI();
			String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
					? uri.getRawAuthority() + "/" + uri.getRawPath() : uri.getRawPath();
			String path = rawPath.replaceAll("/+", "/").replaceFirst("^/", "");
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			Session session;
			synchronized (this) {
				session = session(ex);
			}
			if (path.endsWith(".html")) {
				synchronized (this) {
					send(ex, 200, "text/html; charset=UTF-8", page(path, query, session).getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			if (path.startsWith("img/")) {
				send(ex, 200, "image/png", png(solidImage(path)));
				return;
			}
			if (path.equals("common/ImageCode.do")) {
				String code;
				synchronized (this) {
					code = String.format("%04d", random.nextInt(10000));
					session.captcha = code;
					captchaSession = session;
				}
				send(ex, 200, "image/png", png(captchaImage(code)));
				return;
			}
			JsonObject params = readBody(body);
			for (Map.Entry<String, String> q : query.entrySet()) {
				if (!params.has(q.getKey())) {
					params.addProperty(q.getKey(), q.getValue());
				}
			}
			String l = params.has("LANGUAGE") ? params.get("LANGUAGE").getAsString()
					: params.has("language") ? params.get("language").getAsString() : query.getOrDefault("local", "0");
			Request req = new Request(params, "1".equals(l) ? 1 : "2".equals(l) ? 2 : 0, session);
			JsonObject reply;
			synchronized (this) {
				reply = dispatch(path, req);
			}
			send(ex, reply == null ? 404 : 200, "application/json; charset=UTF-8",
					new Gson().toJson(reply == null ? fail("404", path) : reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=UTF-8",
					new Gson().toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Session session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
					return sessions.get(kv[1]);
				}
			}
		}
		byte[] id = new byte[12];
		random.nextBytes(id);
		Session s = new Session(hex(id));
		sessions.put(s.id, s);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
		return s;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String part : raw.split("&")) {
				String[] kv = part.split("=", 2);
				map.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
			}
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s; // a search text the app did not encode
		}
	}

	/** Plain JSON (push and message calls, or a null map) or hex RSA blocks, as RsaCipher writes them. */
	private JsonObject readBody(byte[] body) throws Exception {
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (!text.isEmpty() && !text.startsWith("{") && !text.equals("null")) {
			text = rsaDecrypt(text);
		}
		JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** RSA/ECB/PKCS1Padding, one key-sized block per 100-byte chunk of the plain text, hex-encoded. */
	String rsaDecrypt(String hexText) throws Exception {
		byte[] bytes = unhex(hexText);
		int block = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i += block) {
			out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * The secure keyboard's field tag: each key appends one character and AES-encrypts (Base64) the
	 * whole buffer again, so it is read back from the outside in (as StringCrypto.decryptReversed).
	 */
	static String keyboardText(String tag) {
		StringBuilder out = new StringBuilder();
		try {
			SecretKeySpec key = new SecretKeySpec(KEYBOARD_KEY.getBytes(StandardCharsets.UTF_8), "AES");
			String s = tag;
			while (!s.isEmpty()) {
				Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(KEYBOARD_KEY.getBytes(StandardCharsets.UTF_8)));
				String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
				if (plain.isEmpty()) {
					break;
				}
				out.append(plain.charAt(plain.length() - 1));
				s = plain.substring(0, plain.length() - 1);
			}
		} catch (Exception e) {
			return null;
		}
		return out.reverse().toString();
	}

	// ---------------------------------------------------------------- endpoints

	private JsonObject dispatch(String path, Request r) throws Exception {
		requests.add(path);
		for (String key : new String[] {"DEVICE_ID", "deviceId", "MPHONE_MARK", "userId"}) {
			if (!r.p(key).isEmpty()) {
				r.session.deviceId = r.p(key);
			}
		}
		switch (path) {
		case "client/clientCheck.do": return clientCheck(r);
		case "client/firstVisit.do":
			visits.merge(r.p("DEVICE_ID"), 1, Integer::sum);
			return ok();
		case "common/code32Get.do": return code32Get(r);
		case "common/clientCheck.do": return signCheck(r);
		case "mcommon/banner.do": return banners(r);
		case "login/deviceVaildation.do": return deviceValidation(r);
		case "login.do": return login(r);
		case "loginOver.do": return loginOver(r);
		case "loginOut.do": return loginOut(r);
		case "stockSession/stockCheckSession.do": {
			JsonObject denied = sessionDenied(r);
			return denied != null ? denied : ok();
		}
		case "account/quickQry.do": return quickQuery(r);
		case "account/dailyLimit.do": return dailyLimit(r);
		case "client/excRate.do": return rates(r);
		case "stock/stockCheck.do": {
			JsonObject denied = sessionDenied(r);
			if (denied != null) {
				return denied;
			}
			JsonObject o = ok();
			o.addProperty("url", url(data.get("stockUrl").getAsString()) + "?lang=" + r.p("LANG") + "&type=" + r.p("MENU_STAT"));
			return o;
		}
		case "mcommon/getPreParm.do": {
			JsonObject o = ok();
			o.add("areas", parList(data.getAsJsonArray("cardAreas"), r.lang));
			o.add("preTypes", parList(data.getAsJsonArray("cardTypes"), r.lang));
			return o;
		}
		case "mcommon/card_pre_sort.do": return cardOffers(r);
		case "mcommon/attention_list.do": return followedMerchants(r);
		case "mcommon/card_attention.do":
			follows.computeIfAbsent(r.p("MERC_ID"), k -> new LinkedHashSet<String>()).add(r.p("MPHONE_MARK"));
			return find(data.getAsJsonArray("merchants"), "id", r.p("MERC_ID")) == null ? fail("002", r.msg("unknown")) : ok();
		case "mcommon/card_like.do": return like(r, "cardOffers", "GOODS_ID");
		case "mcommon/goods_sort.do": return products(r);
		case "mcommon/collect.do":
			collects.computeIfAbsent(r.p("PREF_ID"), k -> new LinkedHashSet<String>()).add(r.p("MPHONE_MARK"));
			return find(data.getAsJsonArray("products"), "id", r.p("PREF_ID")) == null ? fail("002", r.msg("unknown")) : ok();
		case "mcommon/like.do": return like(r, "products", "PREF_ID");
		case "mcommon/collect_list.do": return collectedProducts(r);
		case "mcommon/getBranchArea.do": return listReply("List", parList(data.getAsJsonArray("branchAreas"), r.lang));
		case "mcommon/getBranchServices.do": return listReply("List", parList(data.getAsJsonArray("branchServices"), r.lang));
		case "mcommon/query.do": return branches(r, false);
		case "mcommon/query_near.do": return branches(r, true);
		case "online/queryBy.do":
		case "online/queryNearBy.do":
		case "online/queryHistoryBy.do": return queueNumbers(path, r);
		case "online/queryBranchArea.do": {
			JsonArray list = new JsonArray();
			for (JsonElement a : data.getAsJsonArray("branchAreas")) {
				JsonObject o = new JsonObject();
				o.addProperty("area", a.getAsJsonArray().get(1 + r.lang).getAsString());
				list.add(o);
			}
			return listReply("LIST", list);
		}
		case "push/CustStatcrAndregisterDevice.do": {
			pushRegistrations.put(r.p("deviceId"), r.p("Status"));
			JsonObject o = ok();
			o.addProperty("succ", "true");
			o.addProperty("msg", "");
			return o;
		}
		case "push/addCustClick.do":
			messageClicks.add(r.p("MsgId") + ":" + r.session.deviceId);
			return ok();
		case "direct/Announcement.do": return messages(r, data.getAsJsonArray("announcements"), null);
		case "api/Personmsg.do": return messages(r, data.getAsJsonArray("personalMessages"), r.p("custId"));
		default: return null;
		}
	}

	private JsonObject clientCheck(Request r) {
		JsonObject client = data.getAsJsonObject("client");
		String version = r.p("CLIENT_VERSION");
		JsonObject o = ok();
		o.addProperty("CLIENT_UPDATE_STAT", compareVersions(version, client.get("minimum").getAsString()) < 0 ? "2"
				: compareVersions(version, client.get("latest").getAsString()) < 0 ? "1" : "0");
		o.addProperty("THEM_UPDATE_STAT", compareVersions(r.p("CLI_THEME_ID"), client.get("theme").getAsString()) < 0 ? "1" : "0");
		o.addProperty("CLIENT_VERSION", client.get("latest").getAsString());
		o.addProperty("CLIENT_URL", url(client.get("url").getAsString()));
		o.addProperty("VER_COMM", r.t(client, "notes"));
		JsonArray menus = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("menus")) {
			JsonObject m = e.getAsJsonObject();
			String id = m.get("id").getAsString();
			JsonObject v = new JsonObject();
			v.addProperty("MENU_ID", id);
			v.addProperty("MENU_PAR_ID", m.get("page").getAsString());
			v.addProperty("MENU_NAME_HK", text(m.getAsJsonArray("name"), 0));
			v.addProperty("MENU_NAME_EN", text(m.getAsJsonArray("name"), 1));
			v.addProperty("MENU_NAME_CN", text(m.getAsJsonArray("name"), 2));
			v.addProperty("MENU_IMG", "img/menu_" + id + ".png");
			v.addProperty("MENU_IMG_LOGO", "img/menu_logo_" + id + ".png");
			v.addProperty("MENU_IMG_BG", "img/menu_bg_" + id + ".png");
			v.addProperty("MENU_URL", m.get("url").getAsString());
			v.addProperty("MENU_STAT", "0");
			v.addProperty("INNER_ORD", m.get("ord").getAsString());
			v.addProperty("IS_FAV_DEFAULT", m.get("fav").getAsString());
			v.addProperty("IS_NEED_LOGIN", m.get("login").getAsString());
			v.addProperty("IS_NATIVE", m.get("url").getAsString().isEmpty() ? "1" : "0");
			v.addProperty("MENU_DATATIME", data.getAsJsonObject("rates").get("date").getAsString());
			v.addProperty("IPHONE_FLG", "1");
			v.addProperty("ANDROID_FLG", "1");
			v.addProperty("MODULE_NO", id.substring(0, 2));
			v.addProperty("MENU_FLAG", "0");
			menus.add(v);
		}
		o.add("MENU_LIST", menus);
		return o;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Random codes the client signs: SIGN_INFOn must be the RSA encryption of code n + RND_CODEn. */
	private JsonObject code32Get(Request r) {
		List<String> codes = new ArrayList<String>();
		JsonArray list = new JsonArray();
		for (int i = 0; i < data.get("signCodeCount").getAsInt(); i++) {
			byte[] b = new byte[16];
			random.nextBytes(b);
			codes.add(hex(b));
			list.add(hex(b));
		}
		r.session.signCodes = codes;
		JsonObject o = ok();
		o.add("signCode", list);
		return o;
	}

	private JsonObject signCheck(Request r) {
		List<String> codes = r.session.signCodes;
		r.session.signCodes = new ArrayList<String>();
		boolean good = !codes.isEmpty();
		for (int i = 0; good && i < codes.size(); i++) {
			String rnd = r.p("RND_CODE" + (i + 1));
			String signed;
			try {
				signed = rsaDecrypt(r.p("SIGN_INFO" + (i + 1)));
			} catch (Exception e) {
				signed = null;
			}
			good = !rnd.isEmpty() && (codes.get(i) + rnd).equals(signed);
		}
		return good ? ok() : fail("0", r.msg("tampered"));
	}

	private JsonObject banners(Request r) {
		List<JsonObject> items = select(data.getAsJsonArray("banners"), b -> b.get("type").getAsString().equals(r.p("FUNC_TYPE")));
		items.sort(Comparator.comparing((JsonObject b) -> b.get("time").getAsString()).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject b : items) {
			JsonObject v = new JsonObject();
			v.addProperty("IMAGE_URL", baseUrl() + "img/" + b.get("img").getAsString() + ".png");
			v.addProperty("TITLE", r.t(b, "title"));
			v.addProperty("DETILS_URL", baseUrl() + b.get("url").getAsString() + "?lang=" + r.lang);
			v.addProperty("UPDATE_TIME_STAMP", b.get("time").getAsString());
			list.add(v);
		}
		JsonObject o = listReply("List", list);
		o.addProperty("BANNER_NUM", String.valueOf(list.size()));
		return o;
	}

	// ---------------------------------------------------------------- binding, login, session

	private JsonObject bindingReply(JsonObject o, String deviceId) {
		Device d = devices.get(deviceId);
		o.addProperty("BINDING_MARK", d == null ? "1" : "0");
		o.addProperty("GESTURE", d == null ? "2" : d.gesture);
		return o;
	}

	private JsonObject deviceValidation(Request r) {
		return bindingReply(ok(), r.p("DEVICE_ID"));
	}

	private JsonObject login(Request r) {
		String loginId = r.p("LOGIN_ID").toUpperCase();
		String deviceId = r.p("DEVICE_ID");
		JsonObject user = find(data.getAsJsonArray("users"), "loginId", loginId);
		Device device = devices.get(deviceId);
		if (lockedUsers.contains(loginId)) {
			return fail("003", r.msg("locked"));
		}
		boolean gesture = r.p("GESTURE").equals("1");
		if (gesture) {
			if (device == null || !device.loginId.equals(loginId)) {
				return fail("002", r.msg("notBound"));
			}
			if (!device.gesture.equals("1")) {
				return fail("002", r.msg("noGesture"));
			}
		} else {
			String captcha = r.session.captcha;
			r.session.captcha = "";
			if (captcha.isEmpty() || !captcha.equalsIgnoreCase(r.p("IMAGE_CODE").trim())) {
				return fail("001", r.msg("captcha"));
			}
			if (r.p("BINDING_MARK").equals("0") && (device == null || !device.loginId.equals(loginId))) {
				return fail("002", r.msg("notBound"));
			}
		}
		boolean good = user != null && (gesture ? device.gesturePass.equals(r.p("GESTURE_PASS"))
				: user.get("password").getAsString().equals(keyboardText(r.p("PASSWORD"))));
		// wrong gestures lock this device's binding (bind again with the password); wrong passwords lock the user
		String counter = gesture ? "gesture:" + deviceId : loginId;
		if (!good) {
			int left = data.get("maxFailures").getAsInt() - failures.merge(counter, 1, Integer::sum);
			if (left > 0) {
				return fail("004", r.msg(gesture ? "gesture" : "password", left));
			}
			failures.remove(counter);
			if (gesture) {
				devices.remove(deviceId);
				return fail("003", r.msg("gestureLocked"));
			}
			lockedUsers.add(loginId);
			return fail("003", r.msg("locked"));
		}
		failures.remove(counter);
		if (r.p("BINDING_MARK").equals("1")) {
			Device d = new Device();
			d.loginId = loginId;
			devices.put(deviceId, d);
		}
		r.session.loginId = loginId;
		r.session.lastSeen = System.currentTimeMillis();
		JsonObject o = ok();
		o.addProperty("LGN_STAT", "1");
		o.addProperty("USER_NAME_CN", user.get("nameCn").getAsString());
		o.addProperty("USER_NAME_EN", user.get("nameEn").getAsString());
		o.addProperty("USER_SEX", user.get("sex").getAsString());
		o.addProperty("CIF_NO", user.get("cif").getAsString());
		o.addProperty("USER_TYPE", user.get("type").getAsString());
		o.addProperty("USER_STAT", "0");
		o.addProperty("PWD_STAT", "0");
		o.addProperty("SESS_STAT", "1");
		o.addProperty("MOBILE_NO", user.get("mobile").getAsString());
		o.addProperty("USER_MAK_TYPE", "0");
		o.addProperty("PROFESSION", user.get("profession").getAsString());
		o.addProperty("BIRTHDAY", user.get("birthday").getAsString());
		o.addProperty("LANGUAGE", String.valueOf(r.lang));
		o.addProperty("TBS_ID", user.get("tbsId").getAsString());
		return o;
	}

	/** Gesture on ("1", with GESTURE_PASS) or off ("2") for the device bound to LOGIN_ID, by its logged-in user. */
	private JsonObject loginOver(Request r) {
		JsonObject denied = sessionDenied(r);
		if (denied != null) {
			return denied;
		}
		Device d = devices.get(r.p("DEVICE_ID"));
		if (d == null || !d.loginId.equals(r.p("LOGIN_ID").toUpperCase())) {
			return fail("002", r.msg("notBound"));
		}
		if (r.p("GESTURE").equals("1")) {
			d.gesture = "1";
			d.gesturePass = r.p("GESTURE_PASS");
		} else {
			d.gesture = "2";
			d.gesturePass = "";
		}
		return ok();
	}

	/** BIND_TYPE "0" logs out; "1" and "2" (after a lock) also unbind the device. */
	private JsonObject loginOut(Request r) {
		r.session.loginId = "";
		if (!r.p("BIND_TYPE").equals("0")) {
			devices.remove(r.p("DEVICE_ID"));
		}
		return bindingReply(ok(), r.p("DEVICE_ID"));
	}

	/** 006 when nobody is logged in on this session, 005 when the login has been idle too long. */
	private JsonObject sessionDenied(Request r) {
		Session s = r.session;
		if (s.loginId.isEmpty()) {
			return fail("006", r.msg("loggedOut"));
		}
		long now = System.currentTimeMillis();
		if (now - s.lastSeen > data.get("sessionMinutes").getAsLong() * 60000L) {
			s.loginId = "";
			return fail("005", r.msg("timeout"));
		}
		s.lastSeen = now;
		return null;
	}

	/** Test hook: the code of the captcha picture served last, as a user reads it off the screen. */
	public synchronized String captcha() {
		return captchaSession == null ? "" : captchaSession.captcha;
	}

	/** Test hook: make the session's login look idle for the given minutes. */
	public synchronized void ageSessions(int minutes) {
		for (Session s : sessions.values()) {
			s.lastSeen -= minutes * 60000L;
		}
	}

	// ---------------------------------------------------------------- accounts

	private JsonObject quickQuery(Request r) {
		JsonObject denied = sessionDenied(r);
		if (denied != null) {
			return denied;
		}
		JsonArray accounts = find(data.getAsJsonArray("users"), "loginId", r.session.loginId).getAsJsonArray("accounts");
		String index = r.p("index");
		int from = 0, to = accounts.size();
		if (!index.equals("all")) {
			from = Math.max(0, r.intP("index", 0));
			to = Math.min(from + 1, accounts.size());
		}
		JsonArray list = new JsonArray();
		for (int i = from; i < to; i++) {
			JsonObject a = accounts.get(i).getAsJsonObject();
			JsonObject v = new JsonObject();
			for (String k : new String[] {"acctNo", "acctType", "acctStatus", "isCCYS", "isDefAcNo", "acAlias"}) {
				v.addProperty(k, a.get(k).getAsString());
			}
			v.addProperty("count", String.valueOf(accounts.size()));
			v.addProperty("isLast", i == accounts.size() - 1 ? "0" : "1");
			JsonArray detail = new JsonArray();
			for (JsonElement b : a.getAsJsonArray("balances")) {
				JsonObject d = new JsonObject();
				d.addProperty("ccy", b.getAsJsonArray().get(0).getAsString());
				d.addProperty("currBal", b.getAsJsonArray().get(1).getAsString());
				d.addProperty("avalBal", b.getAsJsonArray().get(2).getAsString());
				detail.add(d);
			}
			v.add("detaList", detail);
			list.add(v);
		}
		return listReply("LIST", list);
	}

	private JsonObject dailyLimit(Request r) {
		JsonObject denied = sessionDenied(r);
		if (denied != null) {
			return denied;
		}
		JsonObject user = find(data.getAsJsonArray("users"), "loginId", r.session.loginId);
		BigDecimal daily = new BigDecimal(user.get("dailyLimit").getAsString());
		JsonObject o = ok();
		o.addProperty("DAILY_LIMIT", daily.toPlainString());
		o.addProperty("VALID_LIMIT", daily.subtract(new BigDecimal(user.get("usedToday").getAsString())).max(BigDecimal.ZERO).toPlainString());
		return o;
	}

	// ---------------------------------------------------------------- rates

	private JsonObject rates(Request r) {
		JsonObject rates = data.getAsJsonObject("rates");
		JsonObject o = ok();
		o.add("HKD_LIST", rateList(rates, BigDecimal.ONE));
		o.add("MOP_LIST", rateList(rates, rates.get("mopPerHkd").getAsBigDecimal()));
		o.addProperty("UP_DATE", rates.get("date").getAsString());
		o.addProperty("UP_TIME", rates.get("time").getAsString());
		o.addProperty("CCY", r.p("CCY"));
		return o;
	}

	/** Buy/sell around the mid rate: telegraphic and cash spreads; "0" where no cash is dealt. */
	private static JsonArray rateList(JsonObject rates, BigDecimal factor) {
		BigDecimal tt = rates.get("ttSpread").getAsBigDecimal(), cash = rates.get("cashSpread").getAsBigDecimal();
		Set<String> noCash = new LinkedHashSet<String>();
		for (JsonElement e : rates.getAsJsonArray("noCash")) {
			noCash.add(e.getAsString());
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonElement> e : rates.getAsJsonObject("hkdPerUnit").entrySet()) {
			// quoted per 100 units, as the board and the calculator read them
			BigDecimal mid = e.getValue().getAsBigDecimal().multiply(factor).movePointRight(2);
			int scale = mid.compareTo(BigDecimal.ONE) < 0 ? 6 : 4;
			JsonObject v = new JsonObject();
			v.addProperty("Currency", e.getKey());
			v.addProperty("TTBRate", mid.multiply(BigDecimal.ONE.subtract(tt)).setScale(scale, RoundingMode.HALF_UP).toPlainString());
			v.addProperty("TTSRate", mid.multiply(BigDecimal.ONE.add(tt)).setScale(scale, RoundingMode.HALF_UP).toPlainString());
			boolean cashDealt = !noCash.contains(e.getKey());
			v.addProperty("CBRate", cashDealt ? mid.multiply(BigDecimal.ONE.subtract(cash)).setScale(scale, RoundingMode.HALF_UP).toPlainString() : "0");
			v.addProperty("CSRate", cashDealt ? mid.multiply(BigDecimal.ONE.add(cash)).setScale(scale, RoundingMode.HALF_UP).toPlainString() : "0");
			v.addProperty("Status", "1");
			v.addProperty("UpDate", rates.get("date").getAsString());
			v.addProperty("UpTime", rates.get("time").getAsString());
			list.add(v);
		}
		return list;
	}

	// ---------------------------------------------------------------- card offers and products

	private JsonObject cardOffers(Request r) {
		String search = r.p("INPUT_CONTENT").trim().toLowerCase();
		List<JsonObject> items = select(data.getAsJsonArray("cardOffers"), g -> {
			JsonObject merchant = find(data.getAsJsonArray("merchants"), "id", g.get("merc").getAsString());
			return (r.p("FIRST_SCREE").isEmpty() || g.get("area").getAsString().equals(r.p("FIRST_SCREE")))
					&& (r.p("SECOND_SCREE").isEmpty() || g.get("type").getAsString().equals(r.p("SECOND_SCREE")))
					&& (r.p("MERC_ID").isEmpty() || g.get("merc").getAsString().equals(r.p("MERC_ID")))
					&& (search.isEmpty() || (r.t(g, "info") + " " + r.t(g, "group") + " " + r.t(merchant, "name")).toLowerCase().contains(search));
		});
		sortOffers(items, r.p("SORT_TYPE"));
		JsonArray list = new JsonArray();
		for (JsonObject g : items) {
			JsonObject merchant = find(data.getAsJsonArray("merchants"), "id", g.get("merc").getAsString());
			JsonObject v = new JsonObject();
			v.addProperty("GOODS_ID", g.get("id").getAsString());
			v.addProperty("MERC_ID", merchant.get("id").getAsString());
			v.addProperty("MERC_NAME", r.t(merchant, "name"));
			v.addProperty("GROUP_NAME", r.t(g, "group"));
			v.addProperty("PREF_INFO", r.t(g, "info"));
			v.addProperty("THUMB_IMAGE_URL", baseUrl() + "img/goods_" + g.get("id").getAsString() + ".png");
			v.addProperty("LIKE_NUM", g.get("likes").getAsString());
			v.addProperty("PREF_START_TIME", g.get("start").getAsString());
			v.addProperty("PREF_END_TIME", g.get("end").getAsString());
			v.addProperty("PREF_DETI_URL", baseUrl() + "page/card/offer.html?GOODS_ID=" + g.get("id").getAsString() + "&lang=" + r.lang);
			v.addProperty("PRIO_SORT_MARK", g.get("prio").getAsString());
			list.add(v);
		}
		return paged(list, r.intP("PAGE_NO", 1));
	}

	/** Pinned items (prio "1") first, then "1" newest start date or "2" most likes. */
	private static void sortOffers(List<JsonObject> items, String sortType) {
		Comparator<JsonObject> order = "2".equals(sortType)
				? Comparator.comparing((JsonObject g) -> g.get("likes").getAsInt()).reversed()
				: Comparator.comparing((JsonObject g) -> g.get("start").getAsString()).reversed();
		items.sort(Comparator.comparing((JsonObject g) -> g.get("prio").getAsString()).reversed().thenComparing(order));
	}

	private JsonObject like(Request r, String listName, String idParam) {
		JsonObject item = find(data.getAsJsonArray(listName), "id", r.p(idParam));
		if (item == null) {
			return fail("002", r.msg("unknown"));
		}
		// one like per device, so a retried request counts once
		if (likes.add(listName + ":" + r.p(idParam) + ":" + r.p("MPHONE_MARK"))) {
			item.addProperty("likes", item.get("likes").getAsInt() + Math.max(1, r.intP("LIKE_NUM", 1)));
		}
		return ok();
	}

	private JsonObject followedMerchants(Request r) {
		JsonArray list = new JsonArray();
		for (String id : requestedIds(r, "MERC_ID")) {
			JsonObject m = find(data.getAsJsonArray("merchants"), "id", id);
			if (m == null) {
				continue;
			}
			JsonObject v = new JsonObject();
			v.addProperty("MERC_ID", id);
			v.addProperty("MERC_LOGO", baseUrl() + "img/merchant_" + id + ".png");
			v.addProperty("MERC_NAME", r.t(m, "name"));
			v.addProperty("MERC_ADDR", r.t(m, "addr"));
			v.addProperty("MERC_PHONE", m.get("tel").getAsString());
			v.addProperty("MERC_GOODS_NUM", String.valueOf(select(data.getAsJsonArray("cardOffers"), g -> g.get("merc").getAsString().equals(id)).size()));
			list.add(v);
		}
		return listReply("List", list);
	}

	/** The ids of the body's "List": [{key: id}, ...], each once, in the order sent. */
	private static Set<String> requestedIds(Request r, String key) {
		Set<String> ids = new LinkedHashSet<String>();
		JsonElement e = r.params.get("List");
		if (e != null && e.isJsonPrimitive()) {
			e = JsonParser.parseString(e.getAsString());
		}
		if (e != null && e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				if (item.isJsonObject() && item.getAsJsonObject().has(key)) {
					ids.add(item.getAsJsonObject().get(key).getAsString());
				}
			}
		}
		return ids;
	}

	private JsonObject products(Request r) {
		String search = r.p("INPUT_CONTENT").trim().toLowerCase();
		List<JsonObject> items = select(data.getAsJsonArray("products"), p ->
				(r.p("FUNC_TYPE").isEmpty() || p.get("type").getAsString().equals(r.p("FUNC_TYPE")))
				&& (r.p("PREF_ID").isEmpty() || p.get("id").getAsString().equals(r.p("PREF_ID")))
				&& (search.isEmpty() || (r.t(p, "name") + " " + r.t(p, "info")).toLowerCase().contains(search)));
		sortOffers(items, r.p("SORT_TYPE"));
		JsonArray list = new JsonArray();
		for (JsonObject p : items) {
			JsonObject v = product(r, p);
			v.addProperty("PRIO_SORT_MARK", p.get("prio").getAsString());
			list.add(v);
		}
		return paged(list, r.intP("PAGE_NO", 1));
	}

	private JsonObject product(Request r, JsonObject p) {
		JsonObject v = new JsonObject();
		v.addProperty("PREF_ID", p.get("id").getAsString());
		v.addProperty("PREF_NAME", r.t(p, "name"));
		v.addProperty("PREF_INFO", r.t(p, "info"));
		v.addProperty("THUMB_IMAGE_URL", baseUrl() + "img/product_" + p.get("id").getAsString() + ".png");
		v.addProperty("LIKE_NUM", p.get("likes").getAsString());
		v.addProperty("PREF_START_TIME", p.get("start").getAsString());
		v.addProperty("PREF_END_TIME", p.get("end").getAsString());
		v.addProperty("PREF_DETI_URL", baseUrl() + "page/product/detail.html?PREF_ID=" + p.get("id").getAsString() + "&lang=" + r.lang);
		return v;
	}

	private JsonObject collectedProducts(Request r) {
		JsonArray list = new JsonArray();
		for (String id : requestedIds(r, "PREF_ID")) {
			JsonObject p = find(data.getAsJsonArray("products"), "id", id);
			if (p != null) {
				list.add(product(r, p));
			}
		}
		return listReply("List", list);
	}

	// ---------------------------------------------------------------- branches and queue numbers

	private JsonObject branches(Request r, boolean nearby) {
		double[] here = location(r.p("LATITUDE"), r.p("LONGITUDE"));
		List<JsonObject> items = select(data.getAsJsonArray("branches"), b ->
				(nearby || r.p("AREA").isEmpty() || b.get("area").getAsString().equals(r.p("AREA")))
				&& (nearby || r.p("BR_SER").isEmpty() || List.of(b.get("ser").getAsString().split("\\|")).contains(r.p("BR_SER")))
				&& (!nearby || here != null && distanceKm(here, b) <= data.get("nearKm").getAsDouble()));
		if (here != null) {
			items.sort(Comparator.comparingDouble(b -> distanceKm(here, b)));
		}
		JsonArray list = new JsonArray();
		for (JsonObject b : items) {
			JsonObject v = new JsonObject();
			v.addProperty("BR_NO", b.get("no").getAsString());
			v.addProperty("BR_NAME", r.t(b, "name"));
			v.addProperty("ADDR", r.t(b, "addr"));
			v.addProperty("AREA", b.get("area").getAsString());
			v.addProperty("CITY", text(find(data.getAsJsonArray("branchAreas"), b.get("area").getAsString()), r.lang));
			v.addProperty("TEL", b.get("tel").getAsString());
			v.addProperty("FAX", b.get("fax").getAsString());
			v.addProperty("BIZ_TIME", b.get("hours").getAsString());
			v.addProperty("INTRO", r.t(b, "intro"));
			v.addProperty("LANGUAGE", String.valueOf(r.lang));
			v.addProperty("BR_SER", b.get("ser").getAsString());
			v.addProperty("LATITUDE", b.get("lat").getAsString());
			v.addProperty("LONGITUDE", b.get("lng").getAsString());
			v.addProperty("distance", here == null ? "" : String.format("%.2f", distanceKm(here, b)));
			list.add(v);
		}
		return listReply("List", list);
	}

	private JsonObject queueNumbers(String path, Request r) {
		List<JsonObject> items;
		if (path.equals("online/queryNearBy.do")) {
			double[] here = location(r.p("latitude"), r.p("longitude"));
			items = select(data.getAsJsonArray("branches"), b -> here != null && distanceKm(here, b) <= data.get("nearKm").getAsDouble());
			items.sort(Comparator.comparingDouble(b -> distanceKm(here, b)));
		} else if (path.equals("online/queryHistoryBy.do")) {
			items = new ArrayList<JsonObject>();
			List<String> history = new ArrayList<String>(queueHistory.getOrDefault(r.p("userId"), new ArrayList<String>()));
			java.util.Collections.reverse(history);
			for (String no : new LinkedHashSet<String>(history)) {
				items.add(find(data.getAsJsonArray("branches"), "no", no));
			}
		} else {
			String area = r.p("area"), name = r.p("brName").trim().toLowerCase();
			items = select(data.getAsJsonArray("branches"), b ->
					(area.isEmpty() || text(find(data.getAsJsonArray("branchAreas"), b.get("area").getAsString()), r.lang).equals(area))
					&& (name.isEmpty() || r.t(b, "name").toLowerCase().contains(name)));
		}
		JsonArray list = new JsonArray();
		for (JsonObject b : items) {
			JsonObject v = new JsonObject();
			v.addProperty("brNo", b.get("no").getAsString());
			v.addProperty("brName", r.t(b, "name"));
			v.addProperty("queueCount", b.get("queue").getAsString());
			v.addProperty("latitude", b.get("lat").getAsString());
			v.addProperty("longitude", b.get("lng").getAsString());
			v.addProperty("language", String.valueOf(r.lang));
			list.add(v);
		}
		return listReply("LIST", list);
	}

	private static double[] location(String lat, String lng) {
		try {
			double a = Double.parseDouble(lat), b = Double.parseDouble(lng);
			return a == 0 && b == 0 ? null : new double[] {a, b};
		} catch (NumberFormatException | NullPointerException e) {
			return null;
		}
	}

	/** Great-circle distance in km. */
	static double distanceKm(double[] here, JsonObject branch) {
		double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(branch.get("lat").getAsDouble());
		double dLat = lat2 - lat1, dLng = Math.toRadians(branch.get("lng").getAsDouble() - here[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	// ---------------------------------------------------------------- messages

	/** Announcements, or the personal messages for custId ("*" = everyone); newest first, searched, paged. */
	private JsonObject messages(Request r, JsonArray source, String custId) {
		int lang = "1".equals(r.p("language")) ? 1 : "2".equals(r.p("language")) ? 2 : 0;
		String search = r.p("inputContent").trim().toLowerCase();
		List<JsonObject> items = select(source, m ->
				(custId == null || m.get("to").getAsString().equals("*") || m.get("to").getAsString().equals(custId))
				&& (search.isEmpty() || (text(m.getAsJsonArray("title"), lang) + " " + text(m.getAsJsonArray("msg"), lang)).toLowerCase().contains(search)));
		items.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject m : items) {
			JsonObject v = new JsonObject();
			v.addProperty("MSGID", m.get("id").getAsString());
			v.addProperty("MSGTITLE", text(m.getAsJsonArray("title"), lang));
			v.addProperty("MSGTIME", m.get("time").getAsString());
			v.addProperty("MSG", url(text(m.getAsJsonArray("msg"), lang)));
			v.addProperty("MSGFLAG", m.get("flag").getAsString());
			v.addProperty("MSGTYPE", m.get("type").getAsString());
			list.add(v);
		}
		return paged(list, r.intP("pageNum", 1));
	}

	// ---------------------------------------------------------------- pages and images

	/** A small page that tells the app it has loaded (hideWaitPanel) and offers the page's bridge calls. */
	private String page(String path, Map<String, String> query, Session session) {
		JsonObject pages = data.getAsJsonObject("pages");
		int lang = "1".equals(query.get("lang")) ? 1 : "2".equals(query.get("lang")) ? 2 : 0;
		JsonObject page = pages.has(path) ? pages.getAsJsonObject(path) : pages.getAsJsonObject("*");
		if (path.matches("login/(TW|EN|CN)_LOGIN\\.html")) {
			page = pages.getAsJsonObject("login/TW_LOGIN.html");
			lang = path.startsWith("login/EN") ? 1 : path.startsWith("login/CN") ? 2 : 0;
		}
		StringBuilder body = new StringBuilder();
		body.append("<p>").append(escape(text(page.getAsJsonArray("text"), lang))).append("</p>");
		String brNo = query.containsKey("BrNo") ? query.get("BrNo") : query.getOrDefault("brNo", "");
		JsonObject branch = find(data.getAsJsonArray("branches"), "no", brNo);
		if (page.has("ticket") && branch != null) {
			// taking a number: the branch queue grows and the ticket joins the user's history
			String user = query.getOrDefault("userId", session.deviceId);
			int ahead = branch.get("queue").getAsInt();
			int number = ticketNumbers.merge(brNo, 1, Integer::sum);
			branch.addProperty("queue", ahead + 1);
			queueHistory.computeIfAbsent(user, k -> new ArrayList<String>()).add(brNo);
			String ticket = "A" + brNo + String.format("%03d", number);
			JsonObject messages = data.getAsJsonObject("messages");
			body.append("<p id=\"ticket\">").append(escape(String.format(text(messages.getAsJsonArray("ticket"), lang), ticket, ahead))).append("</p>");
		}
		if (page.has("buttons")) {
			for (JsonElement b : page.getAsJsonArray("buttons")) {
				body.append("<button onclick=\"").append(escape(b.getAsJsonArray().get(1).getAsString())).append("\">")
						.append(escape(text(b.getAsJsonArray().get(0).getAsJsonArray(), lang))).append("</button>");
			}
		}
		String title = escape(text(page.getAsJsonArray("title"), lang));
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
				+ "<script>function loaded(){if(window.SysClientJs){SysClientJs.hideWaitPanel();}}</script></head>"
				+ "<body onload=\"loaded()\"><h1>" + title + "</h1>" + body + "</body></html>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A plain square whose colour comes from its name, for menu icons, banners and thumbnails. */
	private static BufferedImage solidImage(String name) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		return img;
	}

	/** Digits 0-9 on a 3x5 grid, one row per string, '1' = lit. */
	private static final String[] DIGITS = {
		"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
		"111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

	private BufferedImage captchaImage(String code) {
		int scale = 5, w = code.length() * 4 * scale + scale * 2, h = 7 * scale;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, random.nextInt(8) == 0 ? 0xc0c0c0 : 0xffffff);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			String glyph = DIGITS[code.charAt(i) - '0'];
			for (int cell = 0; cell < 15; cell++) {
				if (glyph.charAt(cell) == '1') {
					int x0 = scale + (i * 4 + cell % 3) * scale, y0 = scale + (cell / 3) * scale;
					for (int y = y0; y < y0 + scale; y++) {
						for (int x = x0; x < x0 + scale; x++) {
							img.setRGB(x, y, 0x203080);
						}
					}
				}
			}
		}
		return img;
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("STATUS", "1");
		o.addProperty("MSG", "");
		return o;
	}

	private static JsonObject fail(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("STATUS", status);
		o.addProperty("MSG", msg);
		return o;
	}

	private static JsonObject listReply(String key, JsonArray list) {
		JsonObject o = ok();
		o.add(key, list);
		return o;
	}

	private JsonObject paged(JsonArray all, int pageNo) {
		int size = data.get("pageSize").getAsInt();
		int total = Math.max(1, (all.size() + size - 1) / size);
		int page = Math.max(1, pageNo);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			list.add(all.get(i));
		}
		JsonObject o = listReply("List", list);
		o.addProperty("TOTAL_PAGE", String.valueOf(total));
		o.addProperty("PAGE_NO", String.valueOf(page));
		return o;
	}

	private String url(String value) {
		return value.startsWith("@") ? baseUrl() + value.substring(1) : value;
	}

	private static String text(JsonArray texts, int lang) {
		return texts.get(Math.min(lang, texts.size() - 1)).getAsString();
	}

	/** [value, zh-TW, en, zh-CN] rows as {PAR_NAME, PAR_VALUE}. */
	private static JsonArray parList(JsonArray rows, int lang) {
		JsonArray list = new JsonArray();
		for (JsonElement e : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("PAR_NAME", e.getAsJsonArray().get(1 + lang).getAsString());
			o.addProperty("PAR_VALUE", e.getAsJsonArray().get(0).getAsString());
			list.add(o);
		}
		return list;
	}

	/** The names of a [value, zh-TW, en, zh-CN] row. */
	private static JsonArray find(JsonArray rows, String value) {
		for (JsonElement e : rows) {
			if (e.getAsJsonArray().get(0).getAsString().equals(value)) {
				JsonArray names = new JsonArray();
				for (int i = 1; i < e.getAsJsonArray().size(); i++) {
					names.add(e.getAsJsonArray().get(i));
				}
				return names;
			}
		}
		JsonArray none = new JsonArray();
		none.add("");
		return none;
	}

	private static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement e : items) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static List<JsonObject> select(JsonArray items, java.util.function.Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : items) {
			if (test.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	private static byte[] unhex(String s) {
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
