/*
 * Sends JSON GET and POST requests through Volley on the queue that NetUtils.init creates. Each
 * shorter overload ends in the four-argument httpGet or httpPost, which returns early while no
 * queue exists. Otherwise it builds a JsonObjectRequest whose reply goes to HttpListener.onSuccess
 * and whose error becomes a JSON object with key "errMsg" for onFail. The WithAppid variants add
 * an "appid" header taken from NetUtils.appid.
 */
package com.velvabex.netutils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * onFail receives a JSON object built locally from the Volley error, not a server reply.
     */
    public interface HttpListener {
        void onSuccess(JSONObject jsonObject);
        void onFail(JSONObject jsonObject);
    }

    // Http Get
    public static void httpGet(String url, HttpListener listener) {
        httpGet(url, null, listener);
    }

    // Http get with http head
    public static void httpGet(String url, Map<String, String> httpHead, HttpListener listener) {
        // Before NetUtils.init the request is dropped, as in httpPost.
        if (NetUtils.requestQueue == null) {
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> {
                    // With a null listener the request is still sent and its result is discarded.
                    if (listener != null){
                        listener.onSuccess(response);
                    }
                },
                error -> {
                    if (listener != null) {
                        JSONObject errorJson = new JSONObject();
                        try {
                            // org.json removes the key when the value is null, so a message-less
                            // error yields an empty object.
                            errorJson.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.onFail(errorJson);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley's default header map may be immutable, so it is copied into a HashMap
                // before entries are added.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("Content-Type", "application/json");
                // Caller headers are put after Content-Type, so a caller can replace it.
                if (httpHead != null) {
                    Set<String> keys = httpHead.keySet();
                    for (String key: keys) {
                        headers.put(key, httpHead.get(key));
                    }
                }
                return headers;
            }
        };

        // Volley runs the request asynchronously; this method returns before any callback.
        NetUtils.requestQueue.add(jsonObjectRequest);
    }

    // Http Get with Appid
    public static void httpGetWithAppid(String url, HttpListener listener) {
        final Map<String, String> httpHead = new HashMap<>();
        // appid is set in the same init call that creates the queue, so any request actually
        // queued carries the value given to init.
        httpHead.put("appid", NetUtils.appid);

        httpGet(url, httpHead, listener);
    }

    // Http Post
    public static void httpPost(String url, JSONObject jsonObject, HttpListener listener) {
        httpPost(url, jsonObject, null, listener);
    }

    // Http Post with http head
    public static void httpPost(String url, JSONObject jsonObject, Map<String, String> httpHead, HttpListener listener) {
        // When the request is dropped here, no callback fires, so callers get neither onSuccess
        // nor onFail.
        if (NetUtils.requestQueue == null) {
            return;
        }

        // A null jsonObject sends no request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObject,
                response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                },
                error -> {
                    if (listener != null) {
                        JSONObject errorJson = new JSONObject();
                        try {
                            errorJson.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.onFail(errorJson);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                // The same header merge as in httpGet: defaults, then Content-Type, then caller
                // entries, with later puts winning.
                headers.put("Content-Type", "application/json");
                if (httpHead != null) {
                    Set<String> keys = httpHead.keySet();
                    for (String key: keys) {
                        headers.put(key, httpHead.get(key));
                    }
                }
                return headers;
            }
        };

        NetUtils.requestQueue.add(jsonObjectRequest);
    }

    // Http post with Appid
    public static void httpPostWithAppid(String url, JSONObject jsonObject, HttpListener listener) {
        final Map<String, String> httpHead = new HashMap<>();
        httpHead.put("appid", NetUtils.appid);

        httpPost(url, jsonObject, httpHead, listener);
    }

}
