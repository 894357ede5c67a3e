/*
 * Wraps a mediation SDK interstitial so the game can preload one ad and show it on demand,
 * reporting load, show, click, close and earnings through the base class's send methods. init
 * builds the video options once and starts the first load, either at once or after the SDK reports
 * its config loaded. A close starts a new load and a load failure schedules a retry, so after init
 * an ad is normally loaded or loading. show() and the callbacks share two flags: isUsed marks the
 * loaded ad as already shown, and isShowing blocks a second show until the close.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;
import com.velvabex.kutils.KUtils;

public class GroMoreInterstitialAd extends BaseInterstitialAd implements TTInterstitialAdListener, TTInterstitialAdLoadCallback {
    private boolean isUsed = false;
    private TTInterstitialAd mAd;
    private boolean isShowing = false;
    private TTVideoOption videoOption;


    private void loadAd() {
        // The previous ad is destroyed before a new one is made.
        if (mAd != null) {
            mAd.destroy();
        }
        mAd = new TTInterstitialAd(mActivity, adPosId);
        // 根据横竖屏状态设置广告尺寸
        int adWidth, adHeight;
        // Orientation is read from the game activity, while pixel sizes come from mActivity.
        // Portrait 1080 px wide gives 864 x 1296 px. Landscape 1080 px high gives 864 px high by
        // 1296 px wide. Both are converted to dp before going into the slot.
        if (GameEngineHelper.getGameActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式
            adWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            adHeight = adWidth * 3 / 2;
        } else {
            // 横屏模式
            adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.8);
            adWidth = adHeight * 3 / 2;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID(KConfig.getString("OpenId", ""))
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setImageAdSize(KUtils.px2dip(mActivity, adWidth), KUtils.px2dip(mActivity, adHeight))
                .build();

        // Passing this routes the result to onInterstitialLoad or onInterstitialLoadFail.
        mAd.loadAd(adSlot, this);
    }

    @Override
    public void init(Activity activity, String adPosId) {
        this.mActivity = activity;
        this.adPosId = adPosId;

        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setAutoPlayPolicy(1)
                .setGDTAutoPlayMuted(true) // 配置视频播放是否默认静音
                .setGDTDetailPageMuted(false) // 配置视频播放页面是否默认静音
                .setGDTEnableDetailPage(true)
                .setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(0) // 配置最大视频时长
                .setGDTMinVideoDuration(0) // 配置最小视频时长
                .setFeedExpressType(2)
                .setDownAPPConfirmPolicy(0) // 配置应用下载确认弹窗
                .setBrowserType(0)
                .build();

        videoOption = new TTVideoOption.Builder()
                .setMuted(false) // 配置声音
                .setAdmobAppVolume(1.0F) // 控制Admob广告声音大小
                .setGDTExtraOption(gdtExtraOption)
                .build();
        // Until the SDK config is loaded, the first load is deferred to the SDK's config callback.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(this::loadAd);
        }
    }

    @Override
    public void onAdLeftApplication() {
        log("GroMore interstitial ad left application.");
    }

    @Override
    public void onAdOpened() {
        log("GroMore interstitial ad opened.");
    }

    @Override
    public void onInterstitialAdClick() {
        sendOnClickEvent();
    }

    @Override
    public void onInterstitialClosed() {
        sendOnCloseEvent();
        isShowing = false;
        // isShowing is cleared and a new ad is requested right away, so the next show() has a
        // fresh ad.
        loadAd();
    }

    @Override
    public void onInterstitialLoad() {
        sendOnLoadEvent();
        // A fresh load clears isUsed, which lets show() display it.
        isUsed = false;
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        onError(adError.code, adError.message);
        // AdRetryInterval is in seconds with a default of 10, so the retry runs after 10000 ms on
        // the main looper. Every failure schedules another retry.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void onInterstitialShow() {
        sendOnShowEvent();
        isShowing = true;
        // The pre-eCPM string is parsed as a float and truncated, so "12.7" becomes 12.
        ecpm = parseEcpm(mAd.getPreEcpm());
        // The earn event follows the ecpm update, so it reports this show's value.
        sendOnEarnEvent();
    }

    @Override
    public void show(String adPosId, Activity activity) {
        // Nothing happens without an ad, while the SDK says it is not ready, or while one is on
        // screen.
        if (mAd == null || !mAd.isReady() || isShowing) return;
        if (isUsed) {
            // An ad that was already shown is not shown again. This call only starts a reload and
            // displays nothing.
            loadAd();
        } else {
            // Both flags are set before the show is posted, so a second show() from the game
            // thread cannot pass the check above before it runs.
            isUsed = true;
            isShowing = true;
            activity.runOnUiThread(() -> {
                log("尝试显示GroMore插屏");
                // The listener is attached on the UI thread just before showAd, so the show and
                // close callbacks reach this object.
                mAd.setTTAdInterstitialListener(this);
                mAd.showAd(activity);
            });
        }
    }
}
