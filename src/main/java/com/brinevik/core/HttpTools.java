/*
 * Lazily builds one shared asynchronous HTTP client, records whether the active mobile connection
 * has a system proxy, and sets up TLS. getClient detects the network, creates the client, installs
 * a socket factory chosen by API level, then applies timeouts and a user-agent header.
 * loadSslSocketFactory builds that factory from a certificate in the app's assets. The client and
 * proxy fields are static and shared, so only the first call's Activity and network state affect
 * them.
 */
package com.brinevik.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;

import com.brinevik.http.AsyncHttpClient;
import com.brinevik.http.SslFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * http请求工具.
 */
public final class HttpTools {


    public static AsyncHttpClient client;
    static String tag = "HttpTools";

    public static boolean usingProxy = false;  // 用代理
    public static String scheme = "https";
    public static String proxyHost = "";
    public static int proxyPort = 0;

    public static AsyncHttpClient getClient(Activity activity) {
        // Everything below runs once; later calls return the cached client even if the network has
        // changed.
        if (client == null) {

            ConnectivityManager connectivityManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

            if (networkinfo == null) {
                usingProxy = false;
            } else if (networkinfo.isAvailable()) {
                String desc;
                // 手机连接
                if (networkinfo.getTypeName() != null
                        && networkinfo.getTypeName().toLowerCase().equals("mobile")) {
                    String proxyhost = Proxy.getDefaultHost();
                    int proxyport = Proxy.getDefaultPort();
                    desc = "Host=" + proxyhost + ";port=" + proxyport;
                    if (proxyhost != null || proxyport != -1) {
                        usingProxy = true;
                        proxyHost = proxyhost;
                        proxyPort = proxyport;
                    }
                }
            }

            client = new AsyncHttpClient(false);
            client = new AsyncHttpClient(true);

            // API level 11 and above use the certificate bundled in assets; older levels use the
            // library's default factory.
            if (Build.VERSION.SDK_INT > 10) {
                String cer = "cbankmacau.cer";
                client.setSslSocketFactory(loadSslSocketFactory(activity, cer));
            } else {
                client.setSslSocketFactory(SslFactory.getDefaultFactory());
            }

            client.resetTimeout();
            client.addHeader("user-agent", "android");
        }
        return client;
    }

    /**
     * Returns null when the asset cannot be opened, the key store comes back null, or the factory
     * cannot be built; the finally block closes the stream whenever it was opened.
     */
    private static SSLSocketFactory loadSslSocketFactory(Context context, String cer) {
        SSLSocketFactory sslSocketFactory = null;
        InputStream stream = null;
        try {
            stream = context.getAssets().open(cer);
            KeyStore keyStore = SslFactory.loadKeyStore(stream);
            if (keyStore != null) {
                try {
                    sslSocketFactory = new SSLSocketFactory(keyStore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sslSocketFactory;
    }

}
