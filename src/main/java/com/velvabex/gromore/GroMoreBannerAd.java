/*
 * Shows a GroMore banner docked at the bottom of an activity. init adds an invisible full-size
 * FrameLayout container to the activity content and loads once the mediation config is available.
 * Each successful load puts the new banner view into the container, and each failed load retries
 * after a delay. show scales and shifts the banner and makes the container visible, and hide makes
 * it invisible, both on the UI thread.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;
import com.velvabex.kutils.KUtils;

public class GroMoreBannerAd extends BaseBannerAd implements TTAdBannerListener {
    /**
     * Banner view from the latest successful load; while it is null, show does nothing.
     */
    private View mAdView;
    private TTBannerViewAd mAd;

    /**
     * Banner size in dp, set by loadAd and used by show to compute the scale.
     */
    private int adWidth = 0;
    private int adHeight = 0;
    @Override
    public void init(Activity activity, final String adPosId) {
        this.mActivity = activity;
        this.adPosId = adPosId;
        mAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mAdContainer.setLayoutParams(lp);
        activity.addContentView(mAdContainer, lp);
        mAdContainer.setVisibility(View.INVISIBLE);
        // The banner cannot load before the mediation config exists, so without it loading waits
        // for the config callback.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(this::loadAd);
        }
    }

    private void loadAd() {
        mAd = new TTBannerViewAd(mActivity, adPosId);
        // 设置轮播的时间间隔
        mAd.setRefreshTime(30);
        mAd.setAllowShowCloseBtn(false);
        mAd.setTTAdBannerListener(this);
        // Takes the display width in portrait or the display height in landscape, converted to dp.
        if (GameEngineHelper.getGameActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            adWidth = KUtils.px2dip(mActivity,mActivity.getResources().getDisplayMetrics().widthPixels);
        }else {
            adWidth = KUtils.px2dip(mActivity,mActivity.getResources().getDisplayMetrics().heightPixels);
        }
        // Keeps a 4:1 ratio: a 1080 px side at density 3 gives adWidth 360 and adHeight 90.
        adHeight = adWidth / 4;
        AdSlot adSlot =
                new AdSlot.Builder()
                        .setAdStyleType(1)
                        .setBannerSize(6)
                        .setImageAdSize(adWidth,adHeight)
                        .build();
        mAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                onError(adError.code,adError.message);
                // Retries after AdRetryInterval seconds from MMKV, 10 by default and so 10000 ms,
                // for as long as loads keep failing.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    loadAd();
                },KConfig.getMMKV().getInt("AdRetryInterval",10) * 1000);
            }

            @Override
            public void onAdLoaded() {
                sendOnLoadEvent();
                mAdContainer.removeAllViews();
                mAdView = mAd.getBannerView();
                if (mAdView != null) {
                    FrameLayout.LayoutParams lp =
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    mAdView.setLayoutParams(lp);
                    mAdContainer.addView(mAdView);
                }
            }
        });
    }

    @Override
    public void show(final int x, final int y, final int width, final int height) {
        if (mAdView == null) {
            return;
        }
        mActivity.runOnUiThread(
                () -> {
                    mAdContainer.setVisibility(View.VISIBLE);
                    float scaleX = 1.0f;
                    // Requested width in dp over adWidth, capped at 1: 540 px at density 3 is 180
                    // dp, which with adWidth 360 gives 0.5. A width of zero or less keeps full
                    // size.
                    if (width > 0)
                        scaleX = Math.min(1.f,KUtils.px2dip(mActivity,width) * 1.0f / adWidth);
                    float scaleY = scaleX;
                    // The height ratio can only lower the scale further, so the banner shrinks to
                    // fit both limits and is never enlarged.
                    if (height > 0)
                        scaleY = Math.min(scaleX,KUtils.px2dip(mActivity,height) * 1.0f / adHeight);
                    mAdView.setScaleX(scaleY);
                    mAdView.setScaleY(scaleY);
                    mAdView.setTranslationX(x);
                    // The view scales about its centre, so a shrunk banner leaves half its lost
                    // height empty below it; this shift moves it down by that much and then up by
                    // y pixels. With adHeight 90 dp at density 3 and scale 0.5 that is 270 × 0.5 /
                    // 2 = 67.5 px down.
                    mAdView.setTranslationY(KUtils.dip2px(mActivity,adHeight) *  (1.0f - scaleY) / 2f - y);
                    mAdContainer.bringToFront();
                });
    }

    @Override
    public void hide() {
        mActivity.runOnUiThread(() -> mAdContainer.setVisibility(View.INVISIBLE));
    }

    @Override
    public void onAdShow() {
        sendOnShowEvent();
        ecpm = parseEcpm(mAd.getPreEcpm());
        sendOnEarnEvent();
    }

    @Override
    public void onAdClicked() {
        sendOnClickEvent();
    }

    @Override
    public void onAdOpened() {
        log("banner ad opened.");
    }

    @Override
    public void onAdLeftApplication() {
        log("banner left application");
    }

    @Override
    public void onAdClosed() {
        sendOnCloseEvent();
    }
}
