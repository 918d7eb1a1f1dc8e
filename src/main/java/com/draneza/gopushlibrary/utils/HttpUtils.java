/*
 * HTTP helpers for the push web node. getURL builds a URL with UTF-8-encoded query pairs, post
 * sends a form and returns the body as text, and isHaveInternet checks the active network.
 */
package com.draneza.gopushlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draneza.gopushlibrary.client.definition.ClientDefinition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问推送web节点的http工具
 */
public class HttpUtils {
	/**
	 * Fifteen seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * 拼接url，keyValues依次为参数名、参数值，例如 ("http","h",80,"/server/get","k","u1","p",2)
	 * 得到 http://h:80/server/get?k=u1&p=2
	 */
	public static String getURL(String scheme, String host, int port, String path, Object... keyValues) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append(scheme).append("://").append(host).append(":").append(port).append(path);
		// Pairs are read two at a time and a trailing key without a value is dropped; the first
		// pair gets ? and the rest get &.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			sb.append(i == 0 ? "?" : "&")
			  .append(URLEncoder.encode(String.valueOf(keyValues[i]), "UTF-8")).append("=")
			  .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * 当前是否有可用网络
	 */
	public static boolean isHaveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * POST表单(params及clientDef的clientKey)，返回应答内容；非200应答视为IOException
	 */
	public static String post(String url, Map<String, String> params, ClientDefinition clientDef) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (params != null) {
			form.putAll(params);
		}
		if (clientDef != null && clientDef.getClientKey() != null) {
			// clientKey is put last, so it replaces any clientKey already present in params.
			form.put("clientKey", clientDef.getClientKey());
		}
		StringBuilder body = new StringBuilder();
		// Entries come in HashMap order, so the order of fields in the body is unspecified.
		for (Map.Entry<String, String> entry : form.entrySet()) {
			if (body.length() > 0) {
				body.append("&");
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
			    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, throws with the code and the
			// URL.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http " + code + ": " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bytes.write(buf, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// The connection is disconnected on every path, including when an exception is thrown.
			conn.disconnect();
		}
	}
}
