/*
 * Sends JSON POST requests through one shared AsyncHttpClient created when the class loads. Each
 * call turns the params map into JSON and encrypts it when AppConfig.isConnected is false. The URL
 * is resolved by the same flag.
 */
package com.tordenix.com.net;

import android.content.Context;

import com.tordenix.com.android.application.MyApplication;
import com.google.gson.Gson;
import com.brinevik.config.AppConfig;
import com.brinevik.http.AsyncHttpClient;
import com.brinevik.http.ResponseHandler;
import com.brinevik.mbank.util.security.CryptoUtil;

import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public final class HttpHelper {
	public static AsyncHttpClient client;
	static {
		// Built once for the whole process, with timeouts reset and an "android" user-agent header
		// on every request.
		client = new AsyncHttpClient(false);
		client.resetTimeout();
		client.addHeader("user-agent", "android");
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	private static String buildUrl(String url) {
		// A URL that already starts with baseUrl passes unchanged. When isConnected is false, a
		// relative path gets baseUrl in front and the language appended, e.g. "a.do" with language
		// "1" becomes baseUrl + "a.do?local=1". When it is true, the URL is sent as given.
		if (url.startsWith(AppConfig.baseUrl)) {
			return url;
		}
		if (!AppConfig.isConnected) {
			return AppConfig.baseUrl + url + "?local=" + AppConfig.language;
		} else {
			return url;
		}
	}

	private static HttpEntity buildEntity(Map<String, Object> params) {
		Gson gson = new Gson();

		Map<String, Object> maps = params;
		String sendMsg = gson.toJson(maps);

		String logMsg = "加密前:" + sendMsg;

		// 加密方式判斷
		String messageRE = "";
		if (!AppConfig.isConnected) {
			messageRE = CryptoUtil.encrypt(MyApplication.instance, sendMsg);
		} else {
			messageRE = sendMsg;
		}

		// Stays null if the UTF-8 charset is rejected, and that null is what gets posted.
		StringEntity se = null;
		try {
			se = new StringEntity(messageRE, "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return se;
	}

	public static void post(AsyncHttpClient client, Context ctx, String url, Map<String, Object> params, ResponseHandler handler) {
		HttpEntity entity = buildEntity(params);
		buildUrl(url);
		client.post(ctx, buildUrl(url), entity, "application/json", handler);
	}

	/**
	 * Same as the overload above, but hands a null context to the client.
	 */
	public static void post(AsyncHttpClient client, String url, Map<String, Object> params, ResponseHandler handler) {
		HttpEntity entity = buildEntity(params);
		client.post(null, buildUrl(url), entity, "application/json", handler);
		String requestLog = "请求链接：" + buildUrl(url);
	}
}
