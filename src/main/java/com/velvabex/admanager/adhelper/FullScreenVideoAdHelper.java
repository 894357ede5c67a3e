/*
 * Passes a full-screen video show to the SDK that getAdSdk returns, with the ad position of the
 * current sequence entry; without an SDK the show is only logged.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.model.AdType;

public class FullScreenVideoAdHelper extends BaseAdHelper {

  public FullScreenVideoAdHelper() {
    super(AdType.FullScreenVideoAd);
  }

  /**
   * Shows on the platform chosen by the last initNextAd; without an SDK the listener is not called.
   */
  public void showAd(Activity activity, BaseFullScreenVideoAd.AdListener listener) {
    BaseAdSdk baseAdSdk = getAdSdk();
    if (baseAdSdk != null) {
      log("Try to show full screen video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
      // The ad position comes from the adSequeue entry at currUseIndex, the same entry the log
      // line above names.
      baseAdSdk.showFullScreenVideoAd(activity, adSequeue.get(currUseIndex).adPos, listener);
    } else {
      log("FullScreenVideoAd show error : sdk is null");
    }
  }
}
