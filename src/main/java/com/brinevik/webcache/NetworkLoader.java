/*
 * Downloads a URL with the shared client from HttpClientHolder and returns the whole body,
 * buffered in memory, as a stream. Responses outside 2xx are drained and give null. On any
 * exception the error is printed, the client's cookies are read, and null is returned.
 */
package com.brinevik.webcache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.util.EntityUtils;

import com.brinevik.net.HttpClientHolder;

public final class NetworkLoader {
	public static InputStream download(String url) {
		try {
			HttpGet httpget = new HttpGet(url);
			org.apache.http.HttpResponse response = HttpClientHolder.client.getHttpClient().execute(httpget);
			final HttpEntity entity = response.getEntity();
			// Integer division keeps only the status class: 204/100 is 2 and passes, while 304/100
			// is 3 and fails.
			if (response.getStatusLine().getStatusCode() / 100 != 2) {
				// Consuming the body lets the shared client reuse the connection.
				if (entity != null) entity.consumeContent();
				return null;
			}
			// The bytes are copied out, so the caller can read them after the connection is
			// released.
			return new ByteArrayInputStream(EntityUtils.toByteArray(entity));
		}
		catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage();
			AbstractHttpClient httpClient = (AbstractHttpClient) HttpClientHolder.client.getHttpClient();
			CookieStore cs = httpClient.getCookieStore(); // 获取cookie
			List<Cookie> cookies = cs.getCookies();
			String cookie = "\u4e3b\u754c\u9762\u56fe\u5f62\u9a8c\u8bc1\u7801cookies\u7684\u5927\u5c0f-->" + cookies.size();
			for (int i = 0; i < cookies.size(); i++) {
				String sessionId = "\u4e3b\u754c\u9762\u56fe\u5f62\u9a8c\u8bc1\u7801sessionId---------->" + cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";" + "path=" + cookies.get(i).getPath();
			}
			return null;
		}
	}
}
