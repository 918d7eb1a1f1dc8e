package com.brinevik.webcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;
import com.tordenix.com.utils.WebViewConfigurator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebResourceCacheTest {

	@Test
	public void resourceIsFetchedOnceThenServedFromTheCacheFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("body{} /* " + exchange.getRequestURI() + " */").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// the web pages' client as the app's pages get it
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		new WebViewConfigurator().configureWebView(webView, activity, null, false);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		assertEquals("body{} /* /page/css/main.css */", read(client.shouldInterceptRequest(webView, base + "/page/css/main.css")));
		assertEquals("body{} /* /page/js/app.js?v=2 */", read(client.shouldInterceptRequest(webView, base + "/page/js/app.js?v=2")));
		// a page (not a resource) is left to the web view
		assertNull(client.shouldInterceptRequest(webView, base + "/page/index.html"));
		server.stop(0);

		WebResourceResponse again = client.shouldInterceptRequest(webView, base + "/page/css/main.css");
		assertEquals("text/css", again.getMimeType());
		assertEquals("body{} /* /page/css/main.css */", read(again));
		assertEquals("body{} /* /page/js/app.js?v=2 */", read(client.shouldInterceptRequest(webView, base + "/page/js/app.js?v=2")));
		// another version is not served from the old one's file
		assertNull(client.shouldInterceptRequest(webView, base + "/page/js/app.js?v=3"));
	}

	private static String read(WebResourceResponse response) throws Exception {
		InputStream in = response.getData();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b = in.read(); b >= 0; b = in.read()) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}
}
