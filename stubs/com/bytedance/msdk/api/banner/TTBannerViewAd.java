// Stand-in for the GroMore mediation SDK's banner (the SDK is not served here): loads always
// succeed and make a plain "广告" view of the slot's height; onAdShow fires when it is attached.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAdView;

public class TTBannerViewAd {
    private final Context context;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callback) {
        StandInAdView.post(() -> {
            // Never calls onAdFailedToLoad, which the real SDK does when a load fails.
            bannerView = StandInAdView.make(context, 0xFFFFD54F, slot.getImgAcceptedHeight(), () -> listener.onAdShow());
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public String getPreEcpm() {
        return "100.00";
    }
}
