/*
 * Defines the base class that each ad platform adapter extends and registers with AdManager. The
 * only abstract method is initAd, which helpers call to preload an ad of a given type for a
 * placement id. The show, hide and custom-method hooks are empty by default, so a platform that
 * overrides none of them silently does nothing for those ad types. Subclasses can keep their ad
 * objects and app info in the protected fields.
 */
package com.velvabex.admanager;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;
import com.velvabex.admanager.model.AppAdInfo;

import org.json.JSONObject;

public abstract class BaseAdSdk {

  /**
   * Receives the JSON result of invokeCustomMethod.
   */
  public interface CustomListener {
    void onSuccess(JSONObject jsonObject);
  }

  public interface InitCallback {
    void execute();
  }

  /**
   * Per-type ad objects for subclasses to manage, and the base class never reads or writes them.
   */
  protected BaseBannerAd mBannerAd;
  protected BaseInterstitialAd mInterstitialAd;
  protected BaseRewardVideoAd mRewardVideoAd;
  protected BaseSplashAd mSplashAd;
  protected BaseFullScreenVideoAd mFullScreenVideoAd;
  protected BaseNativeAd mNativeAd;

  protected AppAdInfo adInfo;

  /**
   * adPos is the placement id taken from the helper's current config entry.
   */
  public abstract void initAd(final AdType adType, final Activity activity,
      String adPos);

  /**
   * The default ignores the call and never invokes the listener.
   */
  public void invokeCustomMethod(String method, JSONObject params, CustomListener listener) {

  }

  public void showNativeAd(int width, int height, int x, int y) {

  }

  public void hideNativeAd() {

  }

  public void showBannerAd(int width, int height, int x, int y) {

  }

  public void hideBanner(){

  }

  public void showFullScreenVideoAd(Activity activity, String adPos,
      BaseFullScreenVideoAd.AdListener listener) {

  }

  public void showInterstitialAd(Activity activity, String adPos) {
  }

  public void showRewardVideoAd(Activity activity, String adPos,
      BaseRewardVideoAd.AdListener listener) {
  }

  public void showSplashAd(Activity activity, String adPos, BaseSplashAd.AdListener listener) {
  }
}
