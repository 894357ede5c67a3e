// Stand-in for the GroMore mediation SDK's full-screen video (the SDK is not served here): loads
// always succeed; a show covers the activity with a plain "广告" view, then completes and closes on
// the next loop.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;

public class TTFullVideoAd {
    private boolean ready;
    private boolean destroyed;

    public TTFullVideoAd(Context context, String adUnitId) {
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        // Never reports a failed load through onFullVideoLoadFail, unlike the real SDK.
        StandInAdView.post(() -> {
            if (!destroyed) {
                ready = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAdView.show(activity, 0xFFCE93D8, listener::onFullVideoAdShow, () -> {
            if (!destroyed) {
                listener.onVideoComplete();
                listener.onFullVideoAdClosed();
            }
        });
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
