/*
 * Passes an interstitial show to the SDK that getAdSdk returns, with the current sequence entry's
 * ad position; without an SDK the show is only logged and nothing else happens.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.model.AdType;

public class InterstitialAdHelper extends BaseAdHelper {

  public InterstitialAdHelper() {
    super(AdType.InterstitialAd);
  }

  public void showAd(Activity activity) {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      log("Try to show interstitial ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
      baseAdSdk.showInterstitialAd(activity, adSequeue.get(currUseIndex).adPos);
    } else {
      log("InterstitialAd show error : sdk is null");
    }
  }
}
