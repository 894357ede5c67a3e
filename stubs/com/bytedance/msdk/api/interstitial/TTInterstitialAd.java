// Stand-in for the GroMore mediation SDK's interstitial (the SDK is not served here): loads always
// succeed; a show covers the activity with a plain "广告" view and closes it on the next loop.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;

public class TTInterstitialAd {
    private TTInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public TTInterstitialAd(Context context, String adUnitId) {
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        // Never calls onInterstitialLoadFail, which the real SDK does when a load fails.
        StandInAdView.post(() -> {
            if (!destroyed) {
                ready = true;
                callback.onInterstitialLoad();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAdView.show(activity, 0xFFFFB74D, listener::onInterstitialShow, listener::onInterstitialClosed);
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
