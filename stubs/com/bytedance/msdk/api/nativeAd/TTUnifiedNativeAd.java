// Stand-in for the GroMore mediation SDK's native loader (the SDK is not served here): loads
// always succeed with one ad.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;

import java.util.Collections;

public class TTUnifiedNativeAd {
    private final Context context;
    private boolean destroyed;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        StandInAdView.post(() -> {
            if (!destroyed) {
                // Always exactly one ad, whatever count the slot asks for.
                callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, slot)));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
