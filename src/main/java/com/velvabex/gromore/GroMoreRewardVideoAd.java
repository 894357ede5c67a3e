/*
 * Keeps one rewarded video preloaded and plays it on request, passing the outcome to the listener
 * given in show(). loadAd replaces the ad object and clears readyToShow, which becomes true only
 * once the video is cached, and show() plays only then. show() resets shown and gotReward, which
 * the show and verify callbacks fill in. onRewardedAdClosed hands both, with ecpm, to the
 * listener, drops the listener and loads the next ad. Load failures, and playback errors before a
 * show, retry after the configured interval.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;

public class GroMoreRewardVideoAd extends BaseRewardVideoAd implements TTRewardedAdListener, TTRewardedAdLoadCallback {
    /**
     * Keeps show() from starting a second load while one is already running.
     */
    private boolean isLoading = false;
    private boolean readyToShow = false;
    private TTRewardAd mAd;
    /**
     * One option object is shared by every load.
     */
    private final TTVideoOption videoOption = new TTVideoOption.Builder()
            .setMuted(false) // 配置声音
            .setAdmobAppVolume(1.0F) // 控制Admob广告声音大小
            .build();

    private void loadAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        isLoading = true;
        // Cleared here, so a show() between this load and the cache callback reports an error
        // instead of playing.
        readyToShow = false;
        mAd = new TTRewardAd(mActivity, adPosId);
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(1)
                .setRewardName("视频奖励") // 奖励名称
                .setRewardAmount(1)  // 奖励数量
                .setUserID(KConfig.getString("OpenId", "")) // 用户ID
                .setOrientation(GameEngineHelper.getGameActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2)
                .build();
        mAd.loadRewardAd(adSlot, this);
    }

    @Override
    public void init(Activity activity, String adPosId) {
        if (this.mActivity != activity) {
            mActivity = activity;
        }
        this.adPosId = adPosId;
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(this::loadAd);
        }
    }

    @Override
    public void onRewardClick() {
        sendOnClickEvent();
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        // gotReward takes the SDK's verification result, and the earn event is sent whether or not
        // the reward was verified.
        gotReward = rewardItem.rewardVerify();
        sendOnEarnEvent();
    }

    @Override
    public void onRewardVideoAdLoad() {
        sendOnLoadEvent();
        // A loaded ad is not yet playable. Only onRewardVideoCached sets readyToShow.
        isLoading = false;
    }

    @Override
    public void onRewardVideoCached() {
        readyToShow = true;
        isLoading = false;
    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        isLoading = false;
        onError(adError.code, adError.message);
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void onRewardedAdClosed() {
        sendOnCloseEvent();
        if(adListener != null) {
            // onClose always gets 0 and an empty string for its middle arguments. The listener is
            // then dropped, so a later close does not report to it.
            adListener.onClose(shown, gotReward, 0, "", ecpm);
        }
        adListener = null;
        gotReward = false;
        loadAd();
    }

    @Override
    public void onRewardedAdShow() {
        shown = true;
        sendOnShowEvent();
    }

    @Override
    public void onSkippedVideo() {
        log("skip video");
    }

    @Override
    public void onVideoComplete() {
        sendOnCompleteEvent();
    }

    @Override
    public void onVideoError() {
        onError(99999, "onVideoError");
        // Playback errors are reported as code 99999 and retried like load failures, unless the ad
        // was shown: then it is still on screen and its close reloads.
        if (!shown)
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
    }

    @Override
    public void show(String adPosId, Activity activity, AdListener listener) {
        super.show(adPosId, activity, listener);
        // Reset per show, so a reward or a show from an earlier show is not carried over.
        gotReward = false;
        shown = false;
        if (readyToShow && mAd != null && mAd.isReady()) {
            activity.runOnUiThread(() -> {
                mAd.showRewardAd(activity, this);
                try {
                    // ecpm is read after showRewardAd has been called. If the string does not
                    // parse, the previous ecpm stays, and finally still logs the raw string next
                    // to it.
                    ecpm = (int) Float.parseFloat(mAd.getPreEcpm());
                } catch (Exception e) {
                    //ignore
                } finally {
                    log("激励视频 ADN:%d ECPM：%s(%d)",
                            mAd.getAdNetworkPlatformId(), mAd.getPreEcpm(), ecpm);
                }
            });
        } else {
            // With nothing ready, a load starts unless one is running, and the listener gets the
            // error at once. The caller has to call show() again later.
            if (!isLoading) {
                loadAd();
            }
            if (listener != null) {
                listener.onError("没有合适的广告");
            }
        }
    }


}
