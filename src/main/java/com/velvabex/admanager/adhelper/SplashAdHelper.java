package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.model.AdType;

public class SplashAdHelper extends BaseAdHelper {

  public SplashAdHelper() {
    super(AdType.SplashAd);
  }

  /**
   * Shows on the platform chosen by the last initNextAd. Without an SDK the listener is closed at
   * once, so the launch goes on.
   */
  public void showAd(Activity activity, BaseSplashAd.AdListener listener) {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      log("Try to show splash ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
      baseAdSdk.showSplashAd(activity, adSequeue.get(currUseIndex).adPos, listener);
    } else {
      log("SplashAd show error : sdk is null");
      // A null listener would throw here and stop the launch instead of letting it go on.
      listener.onClose();
    }
  }
}
