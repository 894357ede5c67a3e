/*
 * Adapts the GroMore mediation SDK to the BaseAdSdk interface. The constructor initializes the SDK
 * with the app id from adInfo and the app name and publisher id read from KConfig. initAd keeps
 * one ad object per ad type, destroying any earlier one for that type before creating and
 * initializing a replacement. The show and hide methods only delegate to the stored object of
 * their type, so initAd for that type must run first or they throw NullPointerException.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.app.Application;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseAd;
import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;
import com.velvabex.kutils.KConfig;
import com.velvabex.logutils.KLog;

public class GroMoreAdSdk extends BaseAdSdk {

  public GroMoreAdSdk(Application application, AppAdInfo adInfo, boolean debug) {
    // Kept on the instance; its appId is also the app id given to the SDK config below.
    this.adInfo = adInfo;
    // 穿山甲初始化
    KLog.d("GroMore", " ad sdk appid:%s version:%s", adInfo.appId, TTMediationAdSdk.getSdkVersion());

    // The debug flag only switches SDK debug logging; every other option is the same in every
    // build.
    TTAdConfig config =
        new TTAdConfig.Builder()
            .appId(adInfo.appId)
            .appName(KConfig.getString("AppName", ""))
            .openAdnTest(false)
            .isPanglePaid(false)
            .setPublisherDid(KConfig.getString("OpenId", ""))
            .openDebugLog(debug)
            .usePangleTextureView(true)
            .setPangleTitleBarTheme(1)
            .allowPangleShowNotify(true)
            .allowPangleShowPageWhenScreenLock(true)
            .setPangleDirectDownloadNetworkType(4, 3)
            .needPangleClearTaskReset()
            .build();
    TTMediationAdSdk.initialize(application, config);
  }

  @Override
  public void initAd(AdType adType, final Activity activity, final String adPosId) {
    KLog.d("GroMore", " 初始化广告 类型:%s ID:%s", adType.name(), adPosId);
    // Stays null only in the default branch, which returns before init is called.
    BaseAd ad = null;
    switch (adType) {
      case SplashAd:
        // Destroying the old ad before replacing it means a repeated initAd for a type re-creates
        // and reloads that ad instead of keeping two.
        if (mSplashAd != null) {
          mSplashAd.destroy();
          this.mSplashAd = null;
        }
        mSplashAd = new GroMoreSplashAd();
        ad = mSplashAd;
        break;
      case RewardVideoAd:
        if (mRewardVideoAd != null) {
          mRewardVideoAd.destroy();
          this.mRewardVideoAd = null;
        }
        mRewardVideoAd = new GroMoreRewardVideoAd();
        ad = mRewardVideoAd;
        break;
      case FullScreenVideoAd:
        if (mFullScreenVideoAd != null) {
          mFullScreenVideoAd.destroy();
          this.mFullScreenVideoAd = null;
        }
        mFullScreenVideoAd = new GroMoreFullScreenVideoAd();
        ad = mFullScreenVideoAd;
        break;
      case BannerAd:
        if (mBannerAd != null) {
          mBannerAd.destroy();
          this.mBannerAd = null;
        }
        mBannerAd = new GroMoreBannerAd();
        ad = mBannerAd;
        break;
      case InterstitialAd:
        if (mInterstitialAd != null) {
          mInterstitialAd.destroy();
          this.mInterstitialAd = null;
        }
        mInterstitialAd = new GroMoreInterstitialAd();
        ad = mInterstitialAd;
        break;
      case NativeAd:
        if (mNativeAd != null) {
          mNativeAd.destroy();
          this.mNativeAd = null;
        }
        mNativeAd = new GroMoreNativeAd();
        ad = mNativeAd;
        break;
      default:
        // Ad types without a case here are ignored and leave every stored ad unchanged.
        return;
    }
    ad.init(activity, adPosId);
  }

  @Override
  public void showSplashAd(
      Activity activity, String adPosId, BaseSplashAd.AdListener splashAdListener) {
    mSplashAd.show(adPosId, activity, splashAdListener);
  }

  @Override
  public void showRewardVideoAd(
      Activity activity, String adPosId, BaseRewardVideoAd.AdListener rewardVideoAdListener) {
    mRewardVideoAd.show(adPosId, activity, rewardVideoAdListener);
  }

  @Override
  public void showFullScreenVideoAd(
      Activity activity,
      String adPosId,
      BaseFullScreenVideoAd.AdListener fullScreenVideoAdListener) {
    mFullScreenVideoAd.show(adPosId, activity, fullScreenVideoAdListener);
  }

  @Override
  public void showInterstitialAd(Activity activity, String adPosId) {
    mInterstitialAd.show(adPosId, activity);
  }

  @Override
  public void showBannerAd(int width, int height, int x, int y) {
    // The ad's show takes position first, so the caller's width, height, x, y are reordered to x,
    // y, width, height.
    mBannerAd.show(x, y, width, height);
  }

  @Override
  public void showNativeAd(int width, int height, int x, int y) {
    // Same reordering as for the banner.
    mNativeAd.show(x, y, width, height);
  }

  @Override
  public void hideBanner() {
    // Only hides the container; the loaded banner stays in mBannerAd and can be shown again.
    mBannerAd.hide();
  }

  @Override
  public void hideNativeAd() {
    mNativeAd.hide();
  }
}
