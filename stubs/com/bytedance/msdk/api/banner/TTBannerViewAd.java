// Stand-in for the GroMore mediation SDK's banner (the SDK is not served here): loads always
// succeed and make a plain "广告" view of the slot's height; onAdShow fires when it is attached.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(0xFFFFD54F);
            view.setMinHeight((int) (slot.getImgAcceptedHeight()
                    * context.getResources().getDisplayMetrics().density));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            bannerView = view;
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
