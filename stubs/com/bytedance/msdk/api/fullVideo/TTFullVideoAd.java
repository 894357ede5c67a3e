// Stand-in for the GroMore mediation SDK's full-screen video (the SDK is not served here): loads
// always succeed; a show covers the activity with a plain "广告" view, then completes and closes on
// the next loop.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;

    public TTFullVideoAd(Context context, String adUnitId) {
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        main.post(() -> {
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
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onFullVideoAdShow();
        main.post(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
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
