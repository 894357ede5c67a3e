package com.velvabex.kutils;

import android.app.Activity;
import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.velvabex.netutils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every setting is kept in MMKV: the game's own from assets/config.json, the server config, and
 * what the launcher stores on the way ("OpenId", "Channel", "AppName", "UserAgreement").
 */
public class KConfig {

    public interface Callback {
        void onFail(String where);

        void onSuccess();
    }

    private static MMKV mmkv;

    /**
     * MMKV must be initialized first. Stores every field of assets/config.json.
     */
    public static void init(Context context) {
        // Every getter and setter uses mmkv, so they all throw until init has run.
        mmkv = MMKV.defaultMMKV();
        try (InputStream in = context.getAssets().open("config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1; the whole file is held in memory before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the device's default charset.
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Numbers, booleans and nested objects are stored as their text; a value already
                // in MMKV is overwritten.
                setString(key, config.getString(key));
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed file is only logged; keys stored before the failure stay.
            e.printStackTrace();
        }
    }

    public static MMKV getMMKV() {
        return mmkv;
    }

    public static String getAppId() {
        return getString("GameAppId", "");
    }

    public static String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        mmkv.putString(key, value);
    }

    /**
     * Asks the game server for this game's config and stores every field of the reply:
     * "AdRetryInterval" as an int, the others as text ("AdSequeue" as its JSON text).
     */
    public static void loadServerConfig(Activity activity, Callback callback) {
        JSONObject param = new JSONObject();
        try {
            // Both are sent as "" until the launcher has stored them.
            param.put("openId", getString("OpenId", ""));
            param.put("channel", getString("Channel", ""));
        } catch (JSONException e) {
            // put cannot fail for a String key and value; the catch only meets the checked
            // exception.
            e.printStackTrace();
        }
        // Nothing is cleared first, so a key missing from a reply keeps its earlier value.
        HttpUtils.httpPostWithAppid("https://api.example/default/game/config", param, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equals("AdRetryInterval")) {
                        // optInt gives 0 for a missing or non-numeric value and reads "30" as 30.
                        mmkv.putInt(key, data.optInt(key));
                    } else {
                        // optString turns a nested object or array into its JSON text, which is
                        // how AdSequeue is stored.
                        setString(key, data.optString(key));
                    }
                }
                // Called only after every field is stored, so the callback reads the new config.
                callback.onSuccess();
            }

            @Override
            public void onFail(JSONObject error) {
                // The reason passed on is the reply's errMsg, or "" when it has none.
                callback.onFail(error.optString("errMsg"));
            }
        });
    }
}
