/*
 * Checks HttpUtils against the stub server. Each call answers an HttpListener through onSuccess
 * with the reply JSON, or through onFail with an error JSON. The WithAppid variants reach
 * game-specific config. A post made while NetUtils has no request queue is dropped and calls
 * neither callback.
 */
package com.velvabex.netutils;

import static com.velvabex.example.ExampleLaunch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.velvabex.LauncherTestBase;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

public class HttpUtilsTest extends LauncherTestBase {

    /** Keeps the reply, or the error as "fail" plus its JSON. */
    private static class Reply implements HttpUtils.HttpListener {
        final AtomicReference<String> value = new AtomicReference<>();

        @Override
        public void onSuccess(JSONObject jsonObject) {
            value.set(jsonObject.toString());
        }

        @Override
        public void onFail(JSONObject jsonObject) {
            // Failures get a prefix so a test can tell them apart from successes in the same
            // string.
            value.set("fail " + jsonObject);
        }

        String await() {
            // The wait fails the test if neither callback arrives.
            assertTrue(idleUntil(() -> value.get() != null));
            return value.get();
        }
    }

    @Test
    public void postWithAppidGetsThatGamesConfig() throws Exception {
        Reply reply = new Reply();
        HttpUtils.httpPostWithAppid("https://api.example/default/game/config", new JSONObject().put("openId", "http-test"), reply);
        assertEquals("GroMore", new JSONObject(reply.await()).getString("AdPlatform"));
    }

    @Test
    public void failuresCarryTheErrorMessageWhenThereIsOne() {
        Reply refused = new Reply();
        HttpUtils.httpGet("https://api.example:1/", refused);
        // A refused connection gives an errMsg that holds the cause. The reply text is passed as
        // the assertion message, so a mismatch shows what came back.
        assertTrue(refused.await(), refused.await().matches("fail \\{\"errMsg\":\".*Connection refused.*\"\\}"));

        Reply notFound = new Reply();
        HttpUtils.httpGetWithAppid("https://api.example/no/such/path", notFound);
        // An unknown path fails with an empty error object, with no errMsg.
        assertEquals("fail {}", notFound.await());
    }

    @Test
    public void postBeforeInitIsDropped() {
        RequestQueue queue = NetUtils.requestQueue;
        // The queue is removed only around the post and put back straight away, so later tests
        // still have a working queue.
        NetUtils.requestQueue = null;
        Reply reply = new Reply();
        HttpUtils.httpPost("https://api.example/default/game/config", new JSONObject(), reply);
        NetUtils.requestQueue = queue;
        // idleUntil gives false when its wait ends with no reply, which is what a dropped request
        // produces.
        assertFalse(idleUntil(() -> reply.value.get() != null));
        assertNull(reply.value.get());
    }
}
