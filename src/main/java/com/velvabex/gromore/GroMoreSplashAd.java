/*
 * Shows a splash ad in a full-screen container added to the activity, loading one ad at init and
 * another after each splash ends. show() can run before the load has finished: it calls showAd at
 * once and sets showNow, and onSplashAdLoadSuccess calls showAd again while showNow is set.
 * Dismiss, skip, timeout, load failure and the error paths in show() all go through afterSplash.
 * afterSplash notifies and drops the listener, clears and hides the container, resets showNow and
 * schedules a reload. When show() gets a different activity, the ad and the container are rebuilt
 * for it.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.kutils.KConfig;

public class GroMoreSplashAd extends BaseSplashAd implements
        ITTAdapterSplashAdListener,
        TTSplashAdLoadCallback {
    /**
     * Set by show(), so a load that finishes afterwards still reaches the container. Cleared by
     * afterSplash.
     */
    private boolean showNow = false;
    private TTSplashAd mAd;

    /**
     * ms is a count of seconds: 10 gives 10000 ms. The reload is posted to the calling thread's
     * looper.
     */
    private void afterSplash(int ms) {
        if (adListener != null) {
            adListener.onClose();
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
        }
        adListener = null;
        showNow = false;
        // 延时（秒）后重新加载广告
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(this::loadAd, ms * 1000);
    }

    /**
     * Must run before loadAd, which uses mAd. It also routes the splash events to this object.
     */
    private void initAd() {
        mAd = new TTSplashAd(this.mActivity, this.adPosId);
        mAd.setTTAdSplashListener(this);
    }

    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();
        // Passing this routes the result to the load callbacks. After 3000 ms without a result,
        // onAdLoadTimeout closes the splash and reloads at once.
        mAd.loadAd(adSlot, this, 3000);
    }

    @Override
    public void init(Activity activity, String adPosId) {
        if (this.mActivity != activity) {
            this.mActivity = activity;
        }
        this.adPosId = adPosId;
        initAd();
        loadAd();
    }

    @Override
    public void onAdClicked() {
        sendOnClickEvent();
    }

    @Override
    public void onAdDismiss() {
        sendOnCompleteEvent();
        sendOnCloseEvent();
        // After a dismiss, the next ad is requested immediately.
        afterSplash(0);
    }

    @Override
    public void onAdLoadTimeout() {
        afterSplash(0);
    }

    @Override
    public void onAdShow() {
        sendOnShowEvent();
        ecpm = parseEcpm(mAd.getPreEcpm());
        sendOnEarnEvent();
    }

    @Override
    public void onAdSkip() {
        log("splash on skip");
        afterSplash(0);
    }



    @Override
    public void onMinWindowPlayFinish() {
        log("onMinWindowPlayFinish");
    }

    @Override
    public void onMinWindowStart() {
        log("onMinWindowStart");
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        onError(adError.code, adError.message);
        // A load failure closes any waiting splash and retries after AdRetryInterval seconds, 10
        // by default.
        afterSplash(KConfig.getMMKV().getInt("AdRetryInterval", 10));
    }

    @Override
    public void onSplashAdLoadSuccess() {
        sendOnLoadEvent();
        if (mAd != null && mAdContainer != null && showNow) {
            mAd.showAd(mAdContainer);
        }
    }

    @Override
    public void show(String adPosId, Activity activity, AdListener listener) {
        // For a new activity, the old ad and container are dropped and a fresh load is started for
        // that activity.
        if (mActivity != activity) {
            if (mAd != null) {
                mAd.destroy();
                mAd = null;
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                    mAdContainer = null;
                }
            }
            this.mActivity = activity;
            initAd();
            loadAd();
        }
        adListener = listener;

        // A mismatched position id closes the splash through afterSplash, which also starts a new
        // load.
        if (!adPosId.equals(this.adPosId)) {
            log("GroMore splash ad show error : ad pos id is different.");
            afterSplash(0);
            return;
        }
        if (mAd == null) {
            afterSplash(0);
            return;
        }
        if (mAdContainer == null) {
            mAdContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mAdContainer.setLayoutParams(containerParams);
            activity.addContentView(mAdContainer, containerParams);
        }
        if (mAd == null || mAdContainer == null) {
            return;
        }
        mAd.showAd(mAdContainer);
        // showNow is set here, so a load that finishes after this call shows the ad in the
        // container.
        mAdContainer.setVisibility(View.VISIBLE);
        showNow = true;
    }

}
