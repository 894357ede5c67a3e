// Stand-in for the GroMore mediation SDK's rewarded video (the SDK is not served here): loads
// always succeed; a show covers the activity with a plain "广告" view, then completes, grants the
// reward and closes on the next loop.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;

    public TTRewardAd(Context context, String adUnitId) {
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        main.post(() -> {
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
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2E7D32);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onRewardedAdShow();
        main.post(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!destroyed) {
                listener.onVideoComplete();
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
