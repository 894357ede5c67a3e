// Stand-in for the GroMore mediation SDK's entry point (the SDK is not served here): initialize
// marks the config as loaded at once; no network. A config callback registered after that never
// fires, as no config load follows.
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> pending = new ArrayList<>();
    private static boolean loaded;

    private TTMediationAdSdk() {
    }

    /**
     * A fixed string in this stub; the real SDK returns the version of the SDK in use.
     */
    public static String getSdkVersion() {
        return "gromore-stand-in-1.0";
    }

    public static void initialize(Context context, TTAdConfig adConfig) {
        loaded = true;
        List<TTSettingConfigCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (TTSettingConfigCallback cb : callbacks) {
            cb.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return loaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback cb) {
        if (!loaded) {
            pending.add(cb);
        }
    }
}
