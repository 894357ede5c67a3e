// Stand-in for the GroMore mediation SDK's native express ad (the SDK is not served here): render
// makes a plain "广告" view; onAdShow fires when it is attached.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private TTNativeExpressAdListener listener;
    private TTVideoListener videoListener;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
        this.videoListener = listener;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        int width = slot.getImgAcceptedWidth();
        int height = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : width / 4;
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFB3E5FC);
        view.setMinHeight((int) (height * density));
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
        expressView = view;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(width, height);
            }
        });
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
