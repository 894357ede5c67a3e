/*
 * Keeps one process-wide registry that links ad SDK adapters to per-type helpers and exposes show,
 * hide and preload calls for each ad type. Platform integrations register a BaseAdSdk under their
 * AdPlatform through addAdSdk. init then builds one helper per AdType, and each helper reads its
 * platform sequence from config. Each show call looks up the helper for its type and casts it to
 * the concrete helper class. The helper then forwards the call to the SDK of its current sequence
 * entry. Call init, and initNextAd for a type, before showing that type, or the helper has no
 * current entry.
 */
package com.velvabex.admanager;

import android.app.Activity;
import android.app.Application;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.adhelper.BannerAdHelper;
import com.velvabex.admanager.adhelper.BaseAdHelper;
import com.velvabex.admanager.adhelper.FullScreenVideoAdHelper;
import com.velvabex.admanager.adhelper.InterstitialAdHelper;
import com.velvabex.admanager.adhelper.NativeAdHelper;
import com.velvabex.admanager.adhelper.RewardVideoAdHelper;
import com.velvabex.admanager.adhelper.SplashAdHelper;
import com.velvabex.admanager.model.AdPlatform;
import com.velvabex.admanager.model.AdType;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.logutils.KLog;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static AdManager instance = null;

  /**
   * Null until init runs.
   */
  private Application application = null;

  /**
   * Helpers resolve the SDK for their current config entry here by platform, so a platform missing
   * from this map makes that entry unusable.
   */
  private final Map<AdPlatform, BaseAdSdk> adSdkMap = new HashMap<>();

  /**
   * Empty before init, so every show call before init takes its logging fallback branch.
   */
  private final Map<AdType, BaseAdHelper> adHelpers = new HashMap<>();

  private AdManager() {
  }

  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }

    return instance;
  }

  /**
   * A second registration for the same platform is rejected with an error log, and the first
   * adapter is kept.
   */
  public void addAdSdk(AdPlatform adPlatform, BaseAdSdk adSdk) {
    if (adSdkMap.containsKey(adPlatform)) {
      KLog.e("AdManager", "AdManager ad sdk map is contain %s", adPlatform.name());
    } else {
      adSdkMap.put(adPlatform, adSdk);
      KLog.d("AdManager", "AdManager add ad sdk %s.", adPlatform.name());
    }
  }

  /**
   * Returns null for an unregistered platform, and helpers treat that as "no SDK".
   */
  public BaseAdSdk getAdSdk(AdPlatform adPlatform) {
    return adSdkMap.get(adPlatform);
  }

  public Application getApplication() {
    return application;
  }

  /**
   * Each helper constructor parses its sequence from config, so config must be readable by now.
   * Calling init again replaces every helper, which resets each rotation index to -1.
   */
  public void init(Application application) {
    this.application = application;
    adHelpers.put(AdType.SplashAd, new SplashAdHelper());
    adHelpers.put(AdType.RewardVideoAd, new RewardVideoAdHelper());
    adHelpers.put(AdType.FullScreenVideoAd, new FullScreenVideoAdHelper());
    adHelpers.put(AdType.BannerAd, new BannerAdHelper());
    adHelpers.put(AdType.InterstitialAd, new InterstitialAdHelper());
    adHelpers.put(AdType.NativeAd, new NativeAdHelper());
  }

  /**
   * Without a helper the listener gets onClose so the caller's close path still runs. The listener
   * is dereferenced without a null check here.
   */
  public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
    if (adHelpers.containsKey(AdType.SplashAd)) {
      ((SplashAdHelper) adHelpers.get(AdType.SplashAd)).showAd(activity, listener);
    } else {
      KLog.d("AdManager", "splash ad helper is null.");
      listener.onClose();
    }
  }

  /**
   * Without a helper the error is reported through onError, and a null listener is tolerated.
   */
  public void showRewardVideoAd(Activity activity, BaseRewardVideoAd.AdListener listener) {
    if (adHelpers.containsKey(AdType.RewardVideoAd)) {
      ((RewardVideoAdHelper) adHelpers.get(AdType.RewardVideoAd)).showAd(activity, listener);
    } else {
      KLog.d("AdManager", "reward video ad helper is null.");
      if (listener != null) {
        listener.onError("reward video ad helper is null.");
      }
    }
  }

  public void showFullScreenVideoAd(Activity activity,
      BaseFullScreenVideoAd.AdListener listener){
    // The fallback branch only logs, and the listener receives no callback.
    if (adHelpers.containsKey(AdType.FullScreenVideoAd)) {
      ((FullScreenVideoAdHelper) adHelpers.get(AdType.FullScreenVideoAd)).showAd(activity, listener);
    } else {
      KLog.d("AdManager", "full screen video ad helper is null.");
    }

  }

  /**
   * Size and position are passed through unchanged to the banner helper.
   */
  public void showBanner(Activity activity, int width, int height, int x, int y) {
    if (adHelpers.containsKey(AdType.BannerAd)) {
      ((BannerAdHelper) adHelpers.get(AdType.BannerAd)).showAd(activity, width, height, x, y);
    } else {
      KLog.d("AdManager", "banenr ad helper is null.");
    }
  }

  public void hideBanner() {
    if (adHelpers.containsKey(AdType.BannerAd)) {
      ((BannerAdHelper) adHelpers.get(AdType.BannerAd)).hideBanner();
    } else {
      KLog.d("AdManager", "banenr ad helper is null.");
    }
  }

  public void showInterstitialAd(Activity activity) {
    if (adHelpers.containsKey(AdType.InterstitialAd)) {
      ((InterstitialAdHelper) adHelpers.get(AdType.InterstitialAd)).showAd(activity);
    } else {
      KLog.d("AdManager", "interstitial ad helper is null.");
    }
  }

  public void showNativeAd(Activity activity, int width, int height, int x, int y) {
    if (adHelpers.containsKey(AdType.NativeAd)) {
      ((NativeAdHelper) adHelpers.get(AdType.NativeAd)).show(activity, width, height, x, y);
    } else {
      KLog.d("AdManager", "interstitial ad helper is null.");
    }
  }

  public void hideNativeAd() {
    if (adHelpers.containsKey(AdType.NativeAd)) {
      ((NativeAdHelper) adHelpers.get(AdType.NativeAd)).hide();
    } else {
      KLog.d("AdManager", "interstitial ad helper is null.");
    }
  }

  /**
   * A null activity falls back to the game activity. A type with no helper is ignored. Otherwise
   * the helper advances its rotation and preloads the next platform.
   */
  public void initNextAd(AdType adType, Activity activity){
    if (activity == null) {
      activity = GameEngineHelper.getGameActivity();
    }

    if (adHelpers.containsKey(adType)){
      adHelpers.get(adType).initNextAd(activity);
    }
  }
}
