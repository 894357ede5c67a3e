/*
 * Loads and shows GroMore full-screen video ads, keeping one loaded ad at a time and loading a new
 * one after each close or failure. init builds the video options, then loads once the mediation
 * config is ready. Two flags gate showing: readyToShow becomes true when the video is cached, and
 * isUsed becomes true once an ad has been put on screen. show hands the listener to the base class
 * and plays only a cached, ready ad, and the listener then gets onShow and onClose with the ecpm
 * read at show time.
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
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;

public class GroMoreFullScreenVideoAd extends BaseFullScreenVideoAd
		implements TTFullVideoAdListener, TTFullVideoAdLoadCallback {
	private TTFullVideoAd mAd;
	/**
	 * Built in init and reused by every reload.
	 */
	private TTVideoOption videoOption;
	private boolean readyToShow = false;
	private boolean isUsed = false;

	@Override
	public void init(final Activity activity, final String adPosId) {
		GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
				.setAutoPlayPolicy(1).setGDTAutoPlayMuted(true)
				.setGDTDetailPageMuted(false).setGDTMaxVideoDuration(0)
				.setGDTMinVideoDuration(0).setFeedExpressType(2)
				.setDownAPPConfirmPolicy(0).setBrowserType(0).build();
		videoOption = new TTVideoOption.Builder().setMuted(false)
				.setAdmobAppVolume(1).setGDTExtraOption(gdtExtraOption).build();
		if (mActivity != activity) {
			this.mActivity = activity;
		}
		this.adPosId = adPosId;

		// 广告配置刷新完成，不在load广告接口中处理
		if (TTMediationAdSdk.configLoadSuccess()) {
			loadAd();
		}
		else {
			TTMediationAdSdk.registerConfigCallback(this::loadAd);
		}
	}

	private void loadAd() {
		// The previous ad is destroyed and its listener and flags are cleared, so a new load never
		// reports to an old caller and a show() while it loads does not restart it.
		if (mAd != null) {
			mAd.destroy();
			mAd = null;
		}
		this.adListener = null;
		this.readyToShow = false;
		this.isUsed = false;
		mAd = new TTFullVideoAd(mActivity, adPosId);
		AdSlot adSlot = new AdSlot.Builder()
				.setAdStyleType(1)
				.setTTVideoOption(videoOption)
				.setUserID(KConfig.getString("OpenId", ""))
				.setOrientation(GameEngineHelper.getGameActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ?
						2 : 1
				)
				.build();
		mAd.loadFullAd(adSlot, this);
	}

	@Override
	public void onSkippedVideo() {
	}

	@Override
	public void onFullVideoAdLoad() {
		isUsed = false;
		sendOnLoadEvent();
	}

	@Override
	public void onFullVideoCached() {
		// Only after this may show play the ad.
		readyToShow = true;
	}

	@Override
	public void onFullVideoAdShow() {
		sendOnShowEvent();
		ecpm = parseEcpm(mAd.getPreEcpm());
		sendOnEarnEvent();
		KLog.d(this, "on show ecpm %d " + mAd.getPreEcpm(), ecpm);
		if (this.adListener != null) {
			this.adListener.onShow(ecpm);
		}
	}

	@Override
	public void onFullVideoAdClick() {
		sendOnClickEvent();
	}

	@Override
	public void onFullVideoAdClosed() {
		sendOnCloseEvent();
		if (this.adListener != null) {
			this.adListener.onClose(ecpm);
		}
		// The listener gets a single onClose, and loadAd then replaces the closed ad with a new
		// one.
		this.adListener = null;
		loadAd();
	}

	@Override
	public void onVideoComplete() {
		sendOnCompleteEvent();
	}

	@Override
	public void onVideoError() {
		onError(99999, "播放错误");
		this.adListener = null;
		// Retries after AdRetryInterval seconds, 10 by default, unless the ad was shown: then it
		// is still on screen and its close reloads.
		if (!isUsed)
			new Handler(Looper.getMainLooper()).postDelayed(() -> loadAd(),
					KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
	}

	@Override
	public void onFullVideoLoadFail(AdError adError) {
		// Unlike onVideoError, a failed load always schedules a retry after AdRetryInterval
		// seconds.
		onError(adError.code, adError.message);
		this.adListener = null;
		new Handler(Looper.getMainLooper()).postDelayed(() -> loadAd(),
				KConfig.getMMKV().getInt("AdRetryInterval", 10) * 1000);
	}

	private void checkPlayStatus() {
	}

	@Override
	public void show(String adPosId, Activity activity,
			AdListener fullScreenVideoAdListener) {
		// An ad already shown is not replayed: the call only starts a new load, which also drops
		// the listener, so this caller gets no callbacks.
		if (isUsed) {
			loadAd();
		}
		else {
			super.show(adPosId, activity, fullScreenVideoAdListener);
			if (readyToShow && mAd != null && mAd.isReady()) {
				activity.runOnUiThread(() -> {
					mAd.showFullAd(activity, this);
					isUsed = true;
				});
			}
			// Cleared after each attempt, whether or not the ad played, so a later show can play
			// only after onFullVideoCached sets it again.
			readyToShow = false;
		}
	}
}
