// Stand-in for the GroMore mediation SDK's splash ad (the SDK is not served here): loads always
// succeed; showAd puts a plain "广告" view in the container and dismisses it on the next loop.
package com.bytedance.msdk.api.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;

public class TTSplashAd {
    private ITTAdapterSplashAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public TTSplashAd(Context context, String adUnitId) {
    }

    public void setTTAdSplashListener(ITTAdapterSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTSplashAdLoadCallback callback, int timeoutMs) {
        // timeoutMs is ignored: onAdLoadTimeout and onSplashAdLoadFail are never called.
        StandInAdView.post(() -> {
            if (!destroyed) {
                ready = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    /** Does nothing before the load has finished. */
    public void showAd(ViewGroup container) {
        if (!ready || destroyed) {
            return;
        }
        ready = false;
        StandInAdView.show(container, 0xFF64B5F6, listener::onAdShow, () -> {
            if (!destroyed) {
                listener.onAdDismiss();
            }
        });
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public void destroy() {
        destroyed = true;
    }
}
