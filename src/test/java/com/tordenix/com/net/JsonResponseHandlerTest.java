package com.tordenix.com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brinevik.config.AppConfig;
import com.brinevik.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;
import com.tordenix.com.android.entity.user.LoginBind;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A JSON POST through AsyncHttpClient to a loopback server, answered into JsonResponseHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonResponseHandlerTest {
    private HttpServer server;
    private volatile int code;
    private volatile String reply;
    private volatile String received;

    static final class Recorder extends JsonResponseHandler<LoginBind> {
        LoginBind data;
        String status;
        String message;
        boolean started;
        boolean finished;
        boolean onMainThread = true;

        Recorder() {
            super(LoginBind.class);
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onSuccess(LoginBind data) {
            onMainThread &= android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            this.data = data;
        }

        @Override
        public void onFailure(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConfig.language = "0";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Recorder post(int code, String reply) throws Exception {
        this.code = code;
        this.reply = reply;
        Recorder recorder = new Recorder();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/login.do";
        new AsyncHttpClient(true).post(null, url, new StringEntity("{\"LOGIN_ID\":\"u1\"}", "UTF-8"), "application/json", recorder);
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(recorder.started && recorder.finished);
        return recorder;
    }

    @Test
    public void successMapsTheWholeReplyOnTheMainThread() throws Exception {
        Recorder r = post(200, "{\"STATUS\":\"1\",\"MSG\":\"\",\"LGN_STAT\":\"1\",\"USER_NAME_CN\":\"陳大文\"}");
        assertEquals("{\"LOGIN_ID\":\"u1\"}", received);
        assertEquals("1", r.data.getLGN_STAT());
        assertEquals("陳大文", r.data.getUSER_NAME_CN());
        assertTrue(r.onMainThread);
        assertNull(r.status);
    }

    @Test
    public void failureCarriesTheReplysStatusAndMsg() throws Exception {
        Recorder r = post(200, "{\"STATUS\":\"003\",\"MSG\":\"密碼錯誤\"}");
        assertNull(r.data);
        assertEquals("003", r.status);
        assertEquals("密碼錯誤", r.message);
    }

    @Test
    public void transportAndParseErrorsGetLocalCodes() throws Exception {
        Recorder r = post(500, "busy");
        assertEquals("-999", r.status);
        assertEquals("網絡連接失敗，請稍後重試", r.message);

        AppConfig.language = "1";
        r = post(200, "not json");
        assertEquals("-777", r.status);
        assertEquals("Analysis of object failed", r.message);

        r = post(200, "{\"STATUS\":\"1\",\"LGN_STAT\":{\"a\":1}}");
        assertEquals("-888", r.status);
    }
}
