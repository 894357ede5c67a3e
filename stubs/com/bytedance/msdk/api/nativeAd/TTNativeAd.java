// Stand-in for the GroMore mediation SDK's native express ad (the SDK is not served here): render
// makes a plain "广告" view; onAdShow fires when it is attached.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    /**
     * Rendering here never fails, so onRenderFail is never called, unlike the SDK, which reports
     * render failures through that listener method.
     */
    public void render() {
        int width = slot.getImgAcceptedWidth();
        int height = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : width / 4;
        expressView = StandInAdView.make(context, 0xFFB3E5FC, height, () -> listener.onAdShow());
        StandInAdView.post(() -> listener.onRenderSuccess(width, height));
    }

    public View getExpressView() {
        return expressView;
    }

    public View getAdLogoView() {
        return null;
    }

    public int getAdImageMode() {
        return 3;
    }

    public String getPreEcpm() {
        return "100.00";
    }
}
