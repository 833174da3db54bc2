/*
 * Runs NetUtil's request helpers against a local HttpServer that serves one fixed body per path. A
 * body with code 1 must reach the success listener as the decoded data object. Code 0, a body that
 * is not JSON, or an HTTP error status must reach the error listener instead. Requests are sent
 * one at a time and each is awaited, so the received list keeps their order.
 */
package com.data.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    /**
     * The non-ASCII name checks that UTF-8 survives encoding, transfer and decoding.
     */
    private static final String PAYLOAD = "{\"name\":\"公告\"}";
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // data for /base64 is Base64 applied twice, which getSM and postSM must both undo to reach
        // the JSON; /plain carries the JSON as an ordinary quoted string.
        String twice = Base64.encodeToString(Base64.encode(PAYLOAD.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), Base64.NO_WRAP);
        respond("/base64", 200, "{\"code\":1,\"msg\":\"ok\",\"data\":\"" + twice + "\"}");
        respond("/plain", 200, "{\"code\":1,\"msg\":\"ok\",\"data\":" + org.json.JSONObject.quote(PAYLOAD) + "}");
        // Code 0 sends its msg, here no, to the error listener even though data is valid.
        respond("/other", 200, "{\"code\":0,\"msg\":\"no\",\"data\":\"" + twice + "\"}");
        respond("/denied", 401, "{\"msg\":\"denied\"}");
        respond("/failed", 500, "{\"msg\":\"failed\"}");
        respond("/garbled", 200, "not json");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void respond(String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact length goes in the headers, and closing the body stream ends the exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Runs the main looper, where Volley delivers, until count answers arrived or 3 s passed.
     */
    private void awaitAnswers(int count) throws InterruptedException {
        // Sleeping lets the request threads run; idling then delivers whatever they queued for the
        // main thread.
        for (int i = 0; i < 300 && received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void codeOneDataReachesTheListenerDecoded() throws Exception {
        NetUtil.getSM(base + "/base64", object -> received.add("get " + object.optString("name")), message -> received.add("error"));
        awaitAnswers(1);
        NetUtil.getSMNotBase64(base + "/plain", object -> received.add("plain " + object.optString("name")), message -> received.add("error"));
        awaitAnswers(2);
        NetUtil.postSM(base + "/base64", object -> received.add("post " + object.optString("name")), message -> received.add("error"));
        awaitAnswers(3);
        assertEquals(List.of("get 公告", "plain 公告", "post 公告"), received);
    }

    @Test
    public void otherCodesBadJsonAndHttpErrorsReachTheErrorListener() throws Exception {
        NetUtil.getSM(base + "/other", object -> received.add("other"), received::add);
        awaitAnswers(1);
        NetUtil.getSM(base + "/garbled", object -> received.add("garbled"), message -> received.add("bad json"));
        awaitAnswers(2);
        NetUtil.getSM(base + "/denied", object -> received.add("denied"), message -> received.add("401"));
        awaitAnswers(3);
        NetUtil.getSM(base + "/failed", object -> received.add("failed"), message -> received.add("500"));
        awaitAnswers(4);
        assertEquals(List.of("no", "bad json", "401", "500"), received);
    }

    @Test
    public void mustParametersAreSortedWithAGeneratedNonce() {
        // The arguments become ts then nonce. The SortedMap orders keys alphabetically, so nonce
        // comes first with value abc and ts follows with 123.
        SortedMap<String, String> given = NetUtil.addMustParameters("123", "abc");
        assertEquals(List.of("nonce", "ts"), new ArrayList<>(given.keySet()));
        assertEquals(List.of("abc", "123"), new ArrayList<>(given.values()));

        // An empty nonce is replaced by a generated alphanumeric one of 8 to 16 characters, the
        // same shape RandomUtil.genEightToSixteenStr gives.
        String nonce = NetUtil.addMustParameters("", "").get("nonce");
        assertTrue(nonce, nonce.matches("[a-zA-Z0-9]{8,16}"));
    }
}
