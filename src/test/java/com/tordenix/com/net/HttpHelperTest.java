/*
 * Posts through HttpHelper to a JDK HttpServer on a loopback port, then checks both ends. The
 * server records the request path and body; the body is decrypted here and compared with the
 * params as Gson JSON. The reply the test chose is mapped into LoginBind and delivered to a
 * Recorder. Each test sets the status code and reply in volatile fields the server thread reads,
 * then waits while idling the main looper until onFinish has run. AppConfig.baseUrl is pointed at
 * the server before each test and put back after it.
 */
package com.tordenix.com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinevik.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.tordenix.com.android.entity.user.LoginBind;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A request through HttpHelper to a loopback server: the RSA body CryptoUtil made opens with the bank's
 * private key, and the reply reaches JsonResponseHandler on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    /**
     * Volatile because the server thread writes path and received and reads code and reply, while
     * the test thread does the reverse.
     */
    private volatile int code;
    private volatile String reply;
    private volatile String received;
    private volatile String path;
    /**
     * Captured before setup changes it and restored in stopServer, so later test classes see the
     * original address.
     */
    private final String baseUrl = AppConfig.baseUrl;

    /**
     * Records which callbacks ran and with what arguments, for the assertions.
     */
    static final class Recorder extends JsonResponseHandler<LoginBind> {
        LoginBind data;
        String status;
        String message;
        boolean started;
        boolean finished;
        boolean onMainThread;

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
            // Checked inside the callback, the only place the delivering thread is known.
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            this.data = data;
        }

        @Override
        public void onFailure(String status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    /** What the bank server does with a body: hex, RSA blocks of the key's size, UTF-8. */
    static String decrypt(String hex) throws Exception {
        // The key is read as DER-encoded PKCS#8 from a path relative to the working directory.
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get("stubs/server/bank-private-key.der"))));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Each RSA ciphertext block is as long as the modulus in bytes, e.g. 128 for a 1024-bit
        // key, so the input is cut into blocks of that length.
        int block = key.getModulus().bitLength() / 8;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Two hex digits make one byte, so the hex string's length is expected to be even.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            // Blocks decrypt one by one and their plain bytes are appended in order; the input
            // must be a whole number of blocks.
            plain.write(cipher.doFinal(bytes, i, block));
        }
        return plain.toString("UTF-8");
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path reaches this handler: it records URI and body, then answers with the test's
        // code and reply.
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().toString();
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The content length sent is the reply's UTF-8 byte count, not its character count.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // With language set to 0 the first test expects local=0 in the request query.
        AppConfig.isConnected = false;
        AppConfig.language = "0";
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppConfig.baseUrl = baseUrl;
        AppConfig.language = "0";
    }

    private Recorder post(Map<String, Object> params, int code, String reply) throws Exception {
        this.code = code;
        this.reply = reply;
        Recorder recorder = new Recorder();
        // post returns before the reply arrives; the loop waits up to 10 s, idling the main looper
        // each pass so posted callbacks run, until finished is set.
        HttpHelper.post(HttpHelper.getClient(), "login.do", params, recorder);
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // onStart and onFinish must both have run, on success and failure alike.
        assertTrue(recorder.started && recorder.finished);
        return recorder;
    }

    @Test
    public void encryptedPostReachesOnSuccessWithTheMappedEntity() throws Exception {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Thirteen entries and a non-ASCII value exercise block splitting and UTF-8 in the
        // encrypted body.
        params.put("LOGIN_ID", "陳大文");
        for (int i = 0; i < 12; i++) {
            params.put("FIELD" + i, "value " + i);
        }
        Recorder r = post(params, 200, "{\"STATUS\":\"1\",\"MSG\":\"\",\"LGN_STAT\":\"1\",\"USER_NAME_CN\":\"陳大文\"}");

        assertEquals("/login.do?local=0", path);
        // LinkedHashMap keeps insertion order, so Gson's JSON of the same map matches the
        // decrypted body.
        assertEquals(new com.google.gson.Gson().toJson(params), decrypt(received));
        assertEquals("1", r.data.getLGN_STAT());
        assertEquals("陳大文", r.data.getUSER_NAME_CN());
        assertTrue(r.onMainThread);
        // A null status shows onFailure never ran.
        assertNull(r.status);
    }

    @Test
    public void failureCarriesTheReplysStatusAndMsg() throws Exception {
        // A well-formed reply with STATUS 003 goes to onFailure carrying the reply's STATUS and
        // MSG as given.
        Recorder r = post(new LinkedHashMap<String, Object>(), 200, "{\"STATUS\":\"003\",\"MSG\":\"密碼錯誤\"}");
        assertNull(r.data);
        assertEquals("003", r.status);
        assertEquals("密碼錯誤", r.message);
    }

    @Test
    public void transportAndParseErrorsGetLocalCodes() throws Exception {
        Map<String, Object> none = new LinkedHashMap<String, Object>();
        // HTTP 500 is reported as -999 with the network-failure text for language 0.
        Recorder r = post(none, 500, "busy");
        assertEquals("-999", r.status);
        assertEquals("網絡連接失敗，請稍後重試", r.message);

        // Language 1 changes the local message text, here for the parse failure -777.
        AppConfig.language = "1";
        r = post(none, 200, "not json");
        assertEquals("-777", r.status);
        assertEquals("Analysis of object failed", r.message);

        // Valid JSON with LGN_STAT as an object cannot be mapped into LoginBind and is reported as
        // -888.
        r = post(none, 200, "{\"STATUS\":\"1\",\"LGN_STAT\":{\"a\":1}}");
        assertEquals("-888", r.status);
    }

    @Test
    public void anAddressWithoutAHostReachesOnFailure() throws Exception {
        // An empty base URL gives a request URL with no host, which is reported with the same -999
        // as a transport error; stopServer restores the address.
        AppConfig.baseUrl = "";
        Recorder r = post(new LinkedHashMap<String, Object>(), 200, "{}");
        assertEquals("-999", r.status);
    }
}
