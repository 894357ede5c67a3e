// Stand-in for the GroMore mediation SDK's splash ad (the SDK is not served here): loads always
// succeed; showAd puts a plain "广告" view in the container and dismisses it on the next loop.
package com.bytedance.msdk.api.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITTAdapterSplashAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public TTSplashAd(Context context, String adUnitId) {
    }

    public void setTTAdSplashListener(ITTAdapterSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTSplashAdLoadCallback callback, int timeoutMs) {
        main.post(() -> {
            if (!destroyed) {
                ready = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        main.post(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
