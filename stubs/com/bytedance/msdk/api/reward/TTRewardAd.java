// Stand-in for the GroMore mediation SDK's rewarded video (the SDK is not served here): loads
// always succeed; a show covers the activity with a plain "广告" view, then completes, grants the
// reward and closes on the next loop.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;

public class TTRewardAd {
    private boolean ready;
    private boolean destroyed;

    public TTRewardAd(Context context, String adUnitId) {
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        StandInAdView.post(() -> {
            if (!destroyed) {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAdView.show(activity, 0xFF81C784, listener::onRewardedAdShow, () -> {
            if (!destroyed) {
                listener.onVideoComplete();
                // Reward is always verified here; in the real SDK, rewardVerify can be false.
                listener.onRewardVerify(() -> true);
                listener.onRewardedAdClosed();
            }
        });
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
